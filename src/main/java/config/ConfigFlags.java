package config;

/**
 * Defaults: enabled and active true, count 3, limit 100. Only enabled has a setter.
 */
public class ConfigFlags {
    boolean enabled = true;
    int count = 3;
    int limit = 100;
    boolean active = true;

    /**
     * Nastavuje příznak zapnutí (enabled) konfigurace.
     * @param enabled true označí konfiguraci jako aktivní, false jako vypnutou
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
