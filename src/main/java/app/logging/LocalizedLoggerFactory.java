/*
 * Creates LocalizedLogger instances by class name through reflection. It uses JulLocalizedLogger
 * unless implClassName is set, and initialises each new instance with the named resource bundle.
 * Each getLogger call builds a fresh instance, and nothing is cached.
 */
package app.logging;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class LocalizedLoggerFactory {
    private static final String CLASS_NAME;
    private static String defaultClassName;
    // Optional override of the logger implementation class; null selects the default.
    private static String implClassName;

    static {
        // Given as the class name of the MissingResourceException that getLogger throws.
        CLASS_NAME = "aYZeJ7tRmG.bSlsLU1KBV";
        defaultClassName = JulLocalizedLogger.class.getName();
    }

    /**
     * A failure to load or instantiate the class returns null. The class needs an accessible
     * no-argument constructor, and a class that does not implement LocalizedLogger fails the cast
     * with an uncaught ClassCastException.
     */
    private static LocalizedLogger createLogger(String className, ResourceBundle bundle, String loggerName, String prefix) {
        Class implClass;
        try
        {
            implClass = Class.forName(className);
        }
        catch(NoClassDefFoundError e)
        {
            return null;
        }
        catch(ClassNotFoundException e)
        {
            return null;
        }
        LocalizedLogger logger;
        try
        {
            logger = (LocalizedLogger)implClass.newInstance();
        }
        catch(IllegalAccessException e)
        {
            return null;
        }
        catch(InstantiationException e)
        {
            return null;
        }
        catch(ExceptionInInitializerError e)
        {
            return null;
        }
        catch(SecurityException e)
        {
            return null;
        }
        // Exceptions from init, such as a bundle without key "0", are not caught and reach the
        // caller.
        logger.init(bundle, loggerName, prefix);
        return logger;
    }

    public static LocalizedLogger getLogger(String bundleName, String loggerName) {
        String implClass = implClassName != null?implClassName : defaultClassName;
        // getBundle throws MissingResourceException itself when the bundle name does not resolve,
        // before any class is loaded.
        LocalizedLogger logger = createLogger(implClass, ResourceBundle.getBundle(bundleName), loggerName, null);
        // A null from createLogger becomes a MissingResourceException that names the requested
        // logger.
        if(logger == null) throw new MissingResourceException("Error locating the logging class", CLASS_NAME, loggerName);
        return logger;
    }
}
