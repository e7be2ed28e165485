package unnamed;

/** Hears the browser updater's results. */
public interface UpdateListener {
    void onUpdateChecked(UpdateInfo result);

    /** Called after onUpdateChecked when the result offers a newer version. */
    void onShowUpdate(UpdateInfo result);
}
