package unnamed;

/**
 * Builds the update module's single {@link UpdateClient} from its settings.
 */
public final class ClientModule {
    public final Component component;

    public ClientModule(Builder builder, byte unused) {
        component = new Component(new Provider(builder.settings));
    }

    /** Where the update server is: the system property browser.update.url (unset: no server). */
    public static final class Settings {
        String serverUrl() {
            return System.getProperty("browser.update.url");
        }
    }

    public static final class Builder {
        final Settings settings;

        public Builder(Settings settings) {
            this.settings = settings;
        }
    }

    public static final class Component {
        public final Provider provider;

        Component(Provider provider) {
            this.provider = provider;
        }
    }

    public static final class Provider {
        private final Settings settings;
        private UpdateClient client;

        Provider(Settings settings) {
            this.settings = settings;
        }

        public synchronized UpdateClient get() {
            if (client == null) {
                client = new UpdateClient(settings);
            }
            return client;
        }
    }
}
