package unnamed;

import android.util.SparseArray;

/** The update jobs by id (2000 to 2999), for the auth service's "act_task" wait. */
public final class JobRegistry {
    public static final SparseArray<UpdateJob> jobs = new SparseArray<>();
}
