// Stand-in for the app's server (not the real server): training, exams and performance assessment.
package oaserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The paths of training, exams and performance assessment.
 *
 * <p>Trainings (table "train"): type 1 names its trainees in getter {name: uid}, type 2 in group_id
 * {id: id} (everyone in those departments). trainList filters by type (the tab), train_id and
 * select; a row has getter_name (the trainees, 已签到/未签到), state (已签到 n/m), action 1 when the
 * caller is a trainee not yet signed in; auth_level is 1 for the team's manager. train_action signs
 * the caller in.
 *
 * <p>Exams: the papers and questions of the data file, the same for every team (data.json "papers":
 * {test_id, title, train_title, createtime}; "questions": {question_id, test_id, type 1 choice or
 * 3 text, order, title, total, right_answer, options [{order, title}] for a choice}). A paper's
 * candidates are the members of the caller's team; level 1 (the manager) grades. action_test keeps
 * the caller's answers (table "test_answer"): a choice is scored at once (total when it is the
 * right_answer, else 0), a text answer waits for score, which gives grades by answer id.
 *
 * <p>Assessment: templates (table "assess": name, total, explain, assess_content rows {content_id,
 * target, target_explain, precent}). An assessment (table "performance") copies its template's rows
 * and keeps spr {uid: share%} (the assessors) as shares and ccp {phone: uid} (the people assessed)
 * as getters; spr and ccp become the names. It has one score row per item, person and assessor
 * (table "perf_score", its id is the content_spr_id). An item's grade for a person is the mean of
 * its scores weighted by the assessors' shares, the person's total the mean of the item grades
 * weighted by precent (a missing weight counts 1). performance_list type 1: I started it, 2: I am
 * assessed (copied), 3: I assess.
 */
public class TrainingModule implements Module {

    @Override
    @SuppressWarnings("unchecked")
    public void register(StandInServer server) {
        Store store = server.store;
        Records trains = new Records(store, "train", "train_id");
        Records templates = new Records(store, "assess", "assess_id");
        Records performances = new Records(store, "performance", "id");

        // ---- trainings ----

        server.route("api/Hr/add_train", req -> {
            if (!req.has("title")) {
                return Answer.refuse("请输入培训主题");
            }
            if (!req.has("start_time") || !req.has("end_time")) {
                return Answer.refuse("请选择培训时间");
            }
            if (trainees(store, req.params()).isEmpty()) {
                return Answer.refuse("1".equals(req.str("type")) ? "请选择待培训人" : "请选择待培训部门");
            }
            return trains.saved(req);
        });

        server.route("api/Hr/trainList", req -> {
            List<Map<String, Object>> res = new ArrayList<>();
            for (Map<String, Object> train : trains.list(req)) {
                if (req.has("type") && !req.str("type").equals(String.valueOf(train.get("type")))) {
                    continue;
                }
                List<String> uids = trainees(store, train);
                List<Object> signed = signed(train);
                List<Map<String, Object>> getters = new ArrayList<>();
                for (String uid : uids) {
                    Map<String, Object> getter = new LinkedHashMap<>();
                    getter.put("getter_id", uid);
                    getter.put("name", store.memberName(req.teamId(), uid));
                    getter.put("user_name", store.memberName(req.teamId(), uid));
                    getter.put("headimg", store.headimg(uid));
                    getter.put("state", signed.contains(uid) ? "已签到" : "未签到");
                    getters.add(getter);
                }
                Map<String, Object> row = new LinkedHashMap<>(train);
                row.put("group_id", String.join(",", keys(train.get("group_id"))));
                row.put("getter_id", String.join(",", uids));
                row.put("getter_name", getters);
                row.put("sender_id", train.get("uid"));
                row.put("sender_name", train.get("user_name"));
                row.put("state", "已签到 " + signed.size() + "/" + uids.size());
                row.put("action", uids.contains(req.uid()) && !signed.contains(req.uid()) ? 1 : 0);
                res.add(row);
            }
            return Answer.ok("获取成功").with("auth_level", store.isManager(req.teamId(), req.uid()) ? 1 : 0)
                    .with("res", res);
        });

        server.route("api/Hr/train_action", req -> {
            Map<String, Object> train = trains.get(req.str("train_id"));
            if (train == null) {
                return Answer.refuse("培训不存在");
            }
            if (!trainees(store, train).contains(req.uid())) {
                return Answer.refuse("你不在本次培训名单中");
            }
            if (signed(train).contains(req.uid())) {
                return Answer.refuse("你已签到");
            }
            signed(train).add(req.uid());
            return Answer.ok("签到成功");
        });

        server.route("api/Hr/delete_train", trains::deleted);

        // ---- exams ----

        server.route("api/Hr/test_list", req -> {
            List<Map<String, Object>> res = new ArrayList<>();
            for (Map<String, Object> paper : data(store, "papers")) {
                Map<String, Object> row = new LinkedHashMap<>(paper);
                row.put("team_id", req.teamId());
                res.add(row);
            }
            return Answer.ok("获取成功").with("res", res);
        });

        // the paper to answer: no right answers, no select_total
        server.route("api/Hr/question_list", req -> {
            List<Map<String, Object>> res = new ArrayList<>();
            for (Map<String, Object> question : questions(store, req.str("test_id"))) {
                Map<String, Object> row = plainQuestion(question);
                row.remove("right_answer");
                res.add(row);
            }
            return res.isEmpty() ? Answer.refuse("试卷不存在") : Answer.ok("获取成功").with("res", res);
        });

        // the answer card of one question: the question and its options (none for a text question)
        server.route("api/Hr/answer_list", req -> {
            Map<String, Object> question = question(store, req.str("question_id"));
            if (question == null) {
                return Answer.refuse("题目不存在");
            }
            List<Map<String, Object>> options = new ArrayList<>();
            Object list = question.get("options");
            for (Object item : list instanceof List ? (List<?>) list : List.of()) {
                Map<String, Object> option = new LinkedHashMap<>((Map<String, Object>) item);
                option.put("answer_id", question.get("question_id") + "-" + option.get("order"));
                option.put("question_id", question.get("question_id"));
                options.add(option);
            }
            Map<String, Object> card = plainQuestion(question);
            card.remove("right_answer");
            return Answer.ok("获取成功").with("question", card).with("res", options);
        });

        // answerList {question_id: answer}; a new answer replaces the caller's earlier one
        server.route("api/Hr/action_test", req -> {
            Map<String, Object> answers = req.map("answerList");
            if (answers.isEmpty()) {
                return Answer.refuse("请选择答案");
            }
            for (Map.Entry<String, Object> entry : answers.entrySet()) {
                Map<String, Object> question = question(store, entry.getKey());
                if (question == null) {
                    continue;
                }
                Map<String, Object> key = Map.of("question_id", entry.getKey(), "user_id", req.uid());
                for (Map<String, Object> old : store.list("test_answer", key)) {
                    store.delete("test_answer", (String) old.get("id"));
                }
                String answer = entry.getValue() == null ? "" : entry.getValue().toString();
                Map<String, Object> record = new LinkedHashMap<>(key);
                record.put("test_id", String.valueOf(question.get("test_id")));
                record.put("team_id", req.teamId());
                record.put("answer", answer);
                record.put("score", isText(question) && !answer.isEmpty() ? ""
                        : answer.equals(String.valueOf(question.get("right_answer"))) ? question.get("total") : "0");
                store.add("test_answer", record);
            }
            return Answer.ok("交卷成功");
        });

        server.route("api/Hr/train_member", req -> {
            List<Map<String, Object>> questions = questions(store, req.str("test_id"));
            if (questions.isEmpty()) {
                return Answer.refuse("试卷不存在");
            }
            double allTotal = 0;
            for (Map<String, Object> question : questions) {
                allTotal += number(question.get("total"), 0);
            }
            List<Map<String, Object>> res = new ArrayList<>();
            for (String uid : store.memberUids(req.teamId())) {
                List<Map<String, Object>> answers = store.list("test_answer",
                        Map.of("test_id", req.str("test_id"), "user_id", uid));
                double total = 0;
                boolean graded = true;
                for (Map<String, Object> answer : answers) {
                    total += number(answer.get("score"), 0);
                    graded &= !"".equals(answer.get("score"));
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", req.str("test_id") + "-" + uid);
                row.put("test_id", req.str("test_id"));
                row.put("train_id", "");
                row.put("getter_id", uid);
                row.put("member_name", store.memberName(req.teamId(), uid));
                row.put("headimg", store.headimg(uid));
                row.put("answer_state", answers.isEmpty() ? 0 : 1);
                row.put("state", answers.isEmpty() ? "未答题" : graded ? "已评分" : "待评分");
                row.put("total", fmt(total));
                row.put("all_total", fmt(allTotal));
                row.put("createtime", answers.isEmpty() ? "" : answers.get(0).get("createtime"));
                res.add(row);
            }
            return Answer.ok("获取成功").with("level", store.isManager(req.teamId(), req.uid()) ? 1 : 0)
                    .with("res", res);
        });

        // one candidate's paper: each question with answer, answer_id, right_answer, score and grade
        // (the score so far); select_total is the score of the choice questions
        server.route("api/Hr/count_test", req -> {
            List<Map<String, Object>> res = new ArrayList<>();
            double selectTotal = 0;
            for (Map<String, Object> question : questions(store, req.str("test_id"))) {
                Map<String, Object> row = plainQuestion(question);
                List<Map<String, Object>> answers = store.list("test_answer",
                        Map.of("question_id", String.valueOf(question.get("question_id")), "user_id", req.str("user_id")));
                Map<String, Object> answer = answers.isEmpty() ? Map.of() : answers.get(0);
                row.put("answer_id", answer.getOrDefault("id", ""));
                row.put("answer", answer.getOrDefault("answer", ""));
                row.put("score", answer.getOrDefault("score", ""));
                row.put("grade", answer.getOrDefault("score", ""));
                if (!isText(question)) {
                    selectTotal += number(answer.get("score"), 0);
                }
                res.add(row);
            }
            return res.isEmpty() ? Answer.refuse("试卷不存在")
                    : Answer.ok("获取成功").with("select_total", fmt(selectTotal)).with("res", res);
        });

        // answer {answer_id: grade}, by the team's manager; an empty grade leaves the score as it is
        server.route("api/Hr/score", req -> {
            if (!store.isManager(req.teamId(), req.uid())) {
                return Answer.refuse("权限不足");
            }
            Map<Map<String, Object>, String> grades = new LinkedHashMap<>();
            for (Map.Entry<String, Object> entry : req.map("answer").entrySet()) {
                Map<String, Object> answer = store.get("test_answer", entry.getKey());
                String grade = entry.getValue() == null ? "" : entry.getValue().toString().trim();
                if (answer == null || grade.isEmpty()) {
                    continue;
                }
                Map<String, Object> question = question(store, (String) answer.get("question_id"));
                double max = number(question.get("total"), 0);
                double value = number(grade, -1);
                if (value < 0 || value > max) {
                    return Answer.refuse("第" + question.get("order") + "题的得分应在0到" + fmt(max) + "之间");
                }
                grades.put(answer, fmt(value));
            }
            grades.forEach((answer, grade) -> answer.put("score", grade));
            return Answer.ok("评分成功");
        });

        // ---- assessment templates ----

        // content: a JSON array of {target, target_explain, precent, content_id}; assess_id edits
        server.route("api/Hr/add_assess", req -> {
            if (!req.has("name")) {
                return Answer.refuse("请输入模板名称");
            }
            if (number(req.str("total"), -1) <= 0) {
                return Answer.refuse("请输入总分");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object item : req.list("content")) {
                Map<?, ?> content = (Map<?, ?>) item;
                if (text(content.get("target")).isEmpty()) {
                    return Answer.refuse("请填写考核指标");
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("content_id", text(content.get("content_id")).isEmpty() ? store.newId() : content.get("content_id"));
                row.put("target", content.get("target"));
                row.put("target_explain", text(content.get("target_explain")));
                row.put("precent", text(content.get("precent")));
                row.put("precent_explain", "");
                row.put("grade", "");
                row.put("status", "1");
                row.put("createtime", Store.now());
                rows.add(row);
            }
            Map<String, Object> template = templates.save(req);
            if (template == null) {
                return Answer.refuse("模板不存在");
            }
            template.remove("content");
            for (Map<String, Object> row : rows) {
                row.put("assess_id", template.get("id"));
            }
            template.put("assess_content", rows);
            return Answer.ok("保存成功");
        });

        // assess_id "": the team's templates (a list); else that template (an object)
        server.route("api/Hr/assessList", req -> {
            if (!req.has("assess_id")) {
                return Answer.ok("获取成功").with("res", templates.list(req));
            }
            Map<String, Object> template = templates.get(req.str("assess_id"));
            return template == null ? Answer.refuse("模板不存在") : Answer.ok("获取成功").with("res", template);
        });

        server.route("api/Hr/delete_assess", templates::deleted);

        // ---- assessments ----

        server.route("api/Hr/add_performance", req -> {
            if (!req.has("title")) {
                return Answer.refuse("请输入考核标题");
            }
            Map<String, Object> template = templates.get(req.str("assess_id"));
            if (template == null) {
                return Answer.refuse("请选择考核模板");
            }
            if (!req.has("start_time") || !req.has("end_time")) {
                return Answer.refuse("请选择考核时间");
            }
            Map<String, Object> shares = req.map("spr");
            if (shares.isEmpty()) {
                return Answer.refuse("请选择考核人");
            }
            List<String> getters = req.values("ccp");
            if (getters.isEmpty()) {
                return Answer.refuse("请选择考核对象");
            }
            Map<String, Object> performance = performances.save(req);
            String teamId = req.teamId();
            performance.put("name", template.get("name"));
            performance.put("total", template.get("total"));
            performance.put("explain", template.get("explain"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : (List<Map<String, Object>>) template.get("assess_content")) {
                rows.add(new LinkedHashMap<>(row));
            }
            performance.put("assess_content", rows);
            performance.put("shares", shares);
            performance.put("getters", getters);
            performance.put("spr", names(store, teamId, new ArrayList<>(shares.keySet())));
            performance.put("ccp", names(store, teamId, getters));
            for (Map<String, Object> row : rows) {
                for (String getter : getters) {
                    for (String uid : shares.keySet()) {
                        Map<String, Object> score = new LinkedHashMap<>();
                        score.put("performance_id", performance.get("id"));
                        score.put("content_id", row.get("content_id"));
                        score.put("getter_id", getter);
                        score.put("uid", uid);
                        score.put("total", "");
                        score.put("remark", "");
                        score.put("state", "待评分");
                        store.add("perf_score", score);
                    }
                }
            }
            return Answer.ok("发起成功");
        });

        server.route("api/Hr/performance_list", req -> {
            int type = req.integer("type", 0);
            List<Map<String, Object>> res = new ArrayList<>();
            for (Map<String, Object> performance : performances.list(req)) {
                if (type == 1 ? req.uid().equals(performance.get("uid"))
                        : type == 2 ? getters(performance).contains(req.uid())
                        : type != 3 || shares(performance).containsKey(req.uid())) {
                    res.add(performance);
                }
            }
            return Answer.ok("获取成功").with("res", res);
        });

        // the people assessed, each with their total so far
        server.route("api/Hr/performance_ccp", req -> {
            Map<String, Object> performance = performances.get(req.str("id"));
            if (performance == null) {
                return Answer.refuse("考核不存在");
            }
            List<Map<String, Object>> res = new ArrayList<>();
            for (String uid : getters(performance)) {
                List<double[]> grades = new ArrayList<>();
                for (Map<String, Object> row : content(performance)) {
                    Double grade = grade(store, performance, row.get("content_id"), uid);
                    if (grade != null) {
                        grades.add(new double[]{grade, number(row.get("precent"), 1)});
                    }
                }
                Map<String, Object> scoreKey = Map.of("performance_id", performance.get("id"), "getter_id", uid);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("performance_id", performance.get("id"));
                row.put("uid", uid);
                row.put("user_name", store.memberName(req.teamId(), uid));
                row.put("headimg", store.headimg(uid));
                row.put("total", fmt(mean(grades, 0)));
                row.put("all_total", performance.get("total"));
                row.put("state", unscored(store, scoreKey).isEmpty() ? "已完成" : "考核中");
                row.put("status", "1");
                row.put("createtime", performance.get("createtime"));
                res.add(row);
            }
            return Answer.ok("获取成功").with("res", res);
        });

        // the assessment with its assessors (spr, 已评分 when all their scores are in) and items
        server.route("api/Hr/performance_ccp_content", req -> {
            Map<String, Object> performance = performances.get(req.str("id"));
            if (performance == null) {
                return Answer.refuse("考核不存在");
            }
            Map<String, Object> res = new LinkedHashMap<>(performance);
            List<Map<String, Object>> spr = new ArrayList<>();
            for (String uid : shares(performance).keySet()) {
                Map<String, Object> scoreKey = Map.of("performance_id", performance.get("id"), "uid", uid);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("performance_id", performance.get("id"));
                row.put("id", uid);
                row.put("uid", uid);
                row.put("member_name", store.memberName(req.teamId(), uid));
                row.put("headimg", store.headimg(uid));
                row.put("state", unscored(store, scoreKey).isEmpty() ? "已评分" : "待评分");
                row.put("status", "1");
                spr.add(row);
            }
            res.put("spr", spr);
            return Answer.ok("获取成功").with("res", res);
        });

        // one item for one person: the item with its grade, and each assessor's score, the caller's
        // first (the screen scores res[0]); level 1 for an assessor
        server.route("api/Hr/content_detail", req -> {
            Map<String, Object> performance = performances.get(req.str("id"));
            Map<String, Object> item = null;
            for (Map<String, Object> row : performance == null ? List.<Map<String, Object>>of() : content(performance)) {
                if (req.str("content_id").equals(row.get("content_id"))) {
                    item = new LinkedHashMap<>(row);
                }
            }
            if (item == null) {
                return Answer.refuse("考核内容不存在");
            }
            Double grade = grade(store, performance, item.get("content_id"), req.str("getter_id"));
            item.put("grade", grade == null ? "" : fmt(grade));
            List<Map<String, Object>> res = new ArrayList<>();
            for (Map<String, Object> score : store.list("perf_score", Map.of("performance_id", req.str("id"),
                    "content_id", req.str("content_id"), "getter_id", req.str("getter_id")))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("content_spr_id", score.get("id"));
                row.put("performance_id", score.get("performance_id"));
                row.put("content_id", score.get("content_id"));
                row.put("assess_id", performance.get("assess_id"));
                row.put("uid", score.get("uid"));
                row.put("member_name", store.memberName(req.teamId(), (String) score.get("uid")));
                row.put("headimg", store.headimg((String) score.get("uid")));
                row.put("state", score.get("state"));
                row.put("total", score.get("total"));
                row.put("status", "1");
                res.add(req.uid().equals(score.get("uid")) ? 0 : res.size(), row);
            }
            return Answer.ok("获取成功").with("level", shares(performance).containsKey(req.uid()) ? 1 : 0)
                    .with("assess_content", item).with("res", res);
        });

        // the caller's score (0 to the template's total) and remark on one score row
        server.route("api/Hr/performance_action", req -> {
            Map<String, Object> score = store.get("perf_score", req.str("content_spr_id"));
            if (score == null) {
                return Answer.refuse("评分项不存在");
            }
            if (!req.uid().equals(score.get("uid"))) {
                return Answer.refuse("只能填写自己的评分");
            }
            double max = number(performances.get((String) score.get("performance_id")).get("total"), 100);
            double total = number(req.str("total"), -1);
            if (total < 0 || total > max) {
                return Answer.refuse("请输入0到" + fmt(max) + "之间的得分");
            }
            score.put("total", fmt(total));
            score.put("remark", req.str("remark"));
            score.put("state", "已评分");
            return Answer.ok("评分成功");
        });

        server.route("api/Hr/delete_performance", req -> {
            Map<String, Object> performance = performances.get(req.str("id"));
            if (performance == null) {
                return Answer.refuse("记录不存在");
            }
            if (!req.uid().equals(performance.get("uid"))) {
                return Answer.refuse("只有发起人可以删除");
            }
            for (Map<String, Object> score : store.list("perf_score", Map.of("performance_id", req.str("id")))) {
                store.delete("perf_score", (String) score.get("id"));
            }
            return performances.deleted(req);
        });
    }

    /** The trainees: getter's uids (type 1), or everyone in group_id's departments (type 2). */
    private static List<String> trainees(Store store, Map<String, Object> train) {
        boolean persons = "1".equals(String.valueOf(train.get("type")));
        Object named = train.get(persons ? "getter" : "group_id");
        List<String> uids = new ArrayList<>();
        for (Object value : named instanceof Map ? ((Map<?, ?>) named).values() : List.of()) {
            for (String uid : persons ? List.of(value.toString()) : store.memberUids(value.toString())) {
                if (!uids.contains(uid)) {
                    uids.add(uid);
                }
            }
        }
        return uids;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> signed(Map<String, Object> train) {
        return (List<Object>) train.computeIfAbsent("signed", k -> new ArrayList<>());
    }

    private static List<String> keys(Object map) {
        List<String> keys = new ArrayList<>();
        if (map instanceof Map) {
            for (Object key : ((Map<?, ?>) map).keySet()) {
                keys.add(key.toString());
            }
        }
        return keys;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> data(Store store, String key) {
        Object value = store.data(key);
        return value instanceof List ? (List<Map<String, Object>>) value : new ArrayList<>();
    }

    /** The paper's questions, in the data file's order. */
    private static List<Map<String, Object>> questions(Store store, String testId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> question : data(store, "questions")) {
            if (testId.equals(String.valueOf(question.get("test_id")))) {
                list.add(question);
            }
        }
        return list;
    }

    private static Map<String, Object> question(Store store, String questionId) {
        for (Map<String, Object> question : data(store, "questions")) {
            if (questionId.equals(String.valueOf(question.get("question_id")))) {
                return question;
            }
        }
        return null;
    }

    /** A copy of the question without its options. */
    private static Map<String, Object> plainQuestion(Map<String, Object> question) {
        Map<String, Object> row = new LinkedHashMap<>(question);
        row.remove("options");
        return row;
    }

    private static boolean isText(Map<String, Object> question) {
        return number(question.get("type"), 1) == 3;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> shares(Map<String, Object> performance) {
        return (Map<String, Object>) performance.get("shares");
    }

    @SuppressWarnings("unchecked")
    private static List<String> getters(Map<String, Object> performance) {
        return (List<String>) performance.get("getters");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> content(Map<String, Object> performance) {
        return (List<Map<String, Object>>) performance.get("assess_content");
    }

    /** The item's grade for the person: the scores given, weighted by the assessors' shares; null for none. */
    private static Double grade(Store store, Map<String, Object> performance, Object contentId, String getter) {
        List<double[]> scores = new ArrayList<>();
        for (Map<String, Object> score : store.list("perf_score", Map.of("performance_id", performance.get("id"),
                "content_id", contentId, "getter_id", getter))) {
            if (!"".equals(score.get("total"))) {
                scores.add(new double[]{number(score.get("total"), 0), number(shares(performance).get(score.get("uid")), 1)});
            }
        }
        return scores.isEmpty() ? null : mean(scores, 0);
    }

    /** The score rows matching key that have no score yet. */
    private static List<Map<String, Object>> unscored(Store store, Map<String, Object> key) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> score : store.list("perf_score", key)) {
            if ("".equals(score.get("total"))) {
                list.add(score);
            }
        }
        return list;
    }

    /** The weighted mean of {value, weight} pairs, def for none. */
    private static double mean(List<double[]> pairs, double def) {
        double sum = 0;
        double weights = 0;
        for (double[] pair : pairs) {
            sum += pair[0] * pair[1];
            weights += pair[1];
        }
        return weights == 0 ? def : sum / weights;
    }

    private static String names(Store store, String teamId, List<String> uids) {
        List<String> names = new ArrayList<>();
        for (String uid : uids) {
            names.add(store.memberName(teamId, uid));
        }
        return String.join("、", names);
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString().trim();
    }

    private static double number(Object value, double def) {
        try {
            return Double.parseDouble(text(value));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A number as text with at most one decimal: 85, 72.5. */
    private static String fmt(double value) {
        return BigDecimal.valueOf(Math.round(value * 10) / 10.0).stripTrailingZeros().toPlainString();
    }
}
