// Stand-in for the app's server (not the real server): training, exams and performance assessment.
package oaserver;

/**
 * The paths of training, exams and performance assessment.
 */
public class TrainingModule implements Module {

    @Override
    public void register(StandInServer server) {
    }
}
