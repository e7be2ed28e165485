package unnamed;

/** The account sync's resources, under the names its code uses. */
public final class NeptuneResources {
    public static final class strings {
        public static final int account_name = R.string.account_name;
        public static final int neptune_account_type = R.string.neptune_account_type;
        public static final int add_account_error_message = R.string.add_account_error_message;
    }
}
