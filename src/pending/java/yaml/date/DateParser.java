package yaml.date;

import com.esotericsoftware.yamlbeans.YamlException;

import java.text.ParseException;
import java.util.Date;

/**
 * Parses date strings for YAML through a DateFormatter.
 */
public class DateParser implements StringParser<Date> {

    private DateFormatter formatter = new DateFormatter();

    @Override
    public Date parse(String str) throws YamlException {
        try {
            return formatter.parse(str);
        } catch (ParseException e) {
            // Wraps ParseException in YamlException, naming the input and keeping the cause.
            throw new YamlException("Invalid date: " + str, e);
        }
    }
}
