package unnamed;

/** What the running app has done so far, such as whether the category screen was shown. */
public class AppSession {
    private static final AppSession INSTANCE = new AppSession();
    public boolean mainScreenShown;

    public static AppSession getInstance() {
        return INSTANCE;
    }
}
