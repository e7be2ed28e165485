package unnamed;

import android.app.Activity;
import android.util.Pair;

public final class UpdateResultCallback implements UpdateClient.ResultListener {

    final UpdateManager owner;
    final ResultTask callback;

    public UpdateResultCallback(UpdateManager owner, ResultTask cb) {
        this.owner = owner;
        this.callback = cb;
    }

    @Override
    final public void onResult(int status, Object result) {
        UpdateManifest manifest = (result == null || !(result instanceof UpdateManifest)) ? null
                : (UpdateManifest) result;

        // Delivers to the original context if alive, else to the resumed activity if that is
        // alive; otherwise the result is dropped.
        if (ContextChecker.isAlive(this.callback.contextRef.get())) {
            this.callback.execute(new Pair<Integer, UpdateManifest>(status, manifest));

        } else {
            Activity activity = ActivityTracker.getResumedActivity();
            if (activity != null) {
                Pair<Integer, UpdateManifest> pair = new Pair<Integer, UpdateManifest>(status, manifest);
                if (ContextChecker.isAlive(activity)) {
                    this.callback.onResult(activity, pair);
                }
            }
        }

    }
}
