/*
 * Tests the home screen's three secretary rows, each secretary's message list, and what tapping a
 * message does. home() builds the shared fixture before MainActivity opens: a logged-in manager, a
 * team, a worker who joins it, and one notice of each kind with its extras. The tests then tap a
 * row, wait for the list to load from the store, and tap its first message. They check either that
 * the list reloads with no screen started, or that the expected detail screen starts with the
 * notice's extras passed on.
 */
package com.dalvevel.oa;

import android.content.Intent;
import android.widget.ListView;

import com.dalvevel.oa.activity.MainActivity;
import com.dalvevel.oa.activity.MessageListActivity;
import com.dalvevel.oa.activity.WorkCrmAddTaskActivity;
import com.dalvevel.oa.activity.WorkSpDetailActivity;

import org.junit.Test;

import java.util.Map;

import oaserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 16 to 18: the home's three secretary rows, a secretary's list, reading a message. */
public class MessageTest extends AppTestBase {

    /**
     * Set by home() so that later assertions, such as the team_id extra, can compare against the
     * manager and team it created.
     */
    private Store.User boss;
    private Store.Team team;

    /** A team manager logged in, with a worker who sends an approval, a team and a task notice. */
    private MainActivity home() {
        boss = loginWithTeam("13900000001", "张总", "东方贸易");
        team = store.teamsOf(boss.id).get(0);
        Store.User worker = store.register("小李", "13900000002", "123456");
        store.join(team, worker.id, "小李", boss.id);
        // The extras map is what the approval detail screen is expected to receive;
        // readingAnApprovalOpensIt checks that id 77, applyType "2" and the int 1 arrive as intent
        // extras.
        store.addNotice(boss.id, 1, team.id, "小李提交了请假申请", worker.id,
                Map.of("apply_id", "77", "applyType", "2", "apply_spr_ccp", 1));
        store.addNotice(boss.id, 4, team.id, "小李加入了团队", worker.id, null);
        store.addNotice(boss.id, 5, team.id, "小李给你派了任务", worker.id, Map.of("task_id", "88"));
        // MainActivity opens only after all three notices exist, so its first load already sees
        // them.
        return open(MainActivity.class);
    }

    @Test
    public void homeShowsTheLatestMessageOfEachSecretary() {
        MainActivity main = home();
        // Waiting for the task notice's text means the home rows have finished loading before the
        // snapshot is taken.
        waitForText(main, "小李给你派了任务");
        String shown = shown(main);
        // The newline after each title matches the title as a whole line, so the check does not
        // pass on the title merely appearing inside other text.
        assertTrue(shown.contains("审批小秘书\n") && shown.contains("小李提交了请假申请"));
        assertTrue(shown.contains("团队小秘书\n") && shown.contains("小李加入了团队"));
        assertTrue(shown.contains("任务小秘书\n"));
    }

    @Test
    public void aSecretaryRowOpensItsListAndATeamMessageIsRead() {
        MainActivity main = home();
        click(main, R.id.linear_team_main_activity);
        MessageListActivity list = next(main);
        waitForText(list, "小李加入了团队");
        assertTrue(shown(list).contains("消息小秘书"));
        ListView rows = list.findViewById(R.id.listview);
        // Only the team notice belongs to the team secretary, so the list holds exactly one row.
        assertEquals(1, rows.getAdapter().getCount());

        // a team message has no screen of its own: reading it reloads the list
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // The unread-to-read label change is how the test sees the reload happen; started()
        // staying null shows that no activity was launched.
        waitForText(list, "已读");
        assertEquals(null, started(list));
    }

    @Test
    public void readingAnApprovalOpensIt() {
        MainActivity main = home();
        click(main, R.id.linear_shenpi_main_activity);
        MessageListActivity list = next(main);
        waitForText(list, "未读");
        ListView rows = list.findViewById(R.id.listview);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // The detail screen starts only after the read call returns, so the test polls instead of
        // checking right after the click.
        waitUntil(() -> WorkSpDetailActivity.class.getName().equals(started(list)));
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals("77", detail.getStringExtra("id"));
        // type comes through as an int extra holding the notice's apply_spr_ccp value of 1, while
        // id and applyType stay strings.
        assertEquals(1, detail.getIntExtra("type", 0));
        assertEquals("2", detail.getStringExtra("applyType"));
        assertEquals(team.id, detail.getStringExtra("team_id"));
    }

    @Test
    public void readingATaskOpensIt() {
        MainActivity main = home();
        click(main, R.id.linear_task_main_activity);
        MessageListActivity tasks = next(main);
        waitForText(tasks, "小李给你派了任务");
        ListView rows = tasks.findViewById(R.id.listview);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        waitUntil(() -> WorkCrmAddTaskActivity.class.getName().equals(started(tasks)));
        // The task notice's task_id extra, "88", is passed on to the task screen.
        assertEquals("88", shadowOf(tasks).getNextStartedActivity().getStringExtra("task_id"));
    }
}
