/*
 * Contract for a logger that writes messages tagged with class and method names and resolved
 * through a ResourceBundle. The factory creates implementations by class name and calls init
 * before returning them.
 */
package app.logging;

import java.util.ResourceBundle;

public interface LocalizedLogger {
    /**
     * Level is an integer code; JulLocalizedLogger accepts 1 through 7.
     */
    boolean isLoggable(int level);

    void error(String className, String methodName, String message,
               Object[] parameters);

    void trace(String className, String methodName, String message);

    void debugFormat(String className, String methodName,
                     String message, Object[] parameters);

    void debug(String className, String methodName, String message);

    void debugThrowable(String className, String methodName,
                        String message, Object[] parameters,
                        Throwable throwable);

    void init(ResourceBundle bundle, String module, String prefix);

    void setPrefix(String prefix);
}
