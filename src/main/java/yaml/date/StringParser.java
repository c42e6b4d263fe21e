package yaml.date;

import com.esotericsoftware.yamlbeans.YamlException;

/**
 * 从字符串解析对象的接口
 * */
public interface StringParser<T> {
    /**
     * A parse failure is reported as YamlException, not as a parser-specific exception.
     */
    T parse(String str) throws YamlException;
}
