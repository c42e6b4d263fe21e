/*
 * Reads an entire input stream into one string, and maps a JSON body with "code" and "msg" fields
 * to a ResultCodeBean. Failures are logged instead of thrown.
 */
package app.country;

import com.galrenex.business.login.model.ResultCodeBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

import logger.Logger2;

public class ResponseParser {
    public static String readStream(InputStream inputStream) {
        // Uses the platform default charset. readLine strips line breaks, so "a\nb" is returned as
        // "ab".
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder result = new StringBuilder();
        String line;

        try {
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
        } catch (IOException e) {
            Logger2.error(e.getMessage());
        } finally {
            try {
                inputStream.close();
                reader.close();
            } catch (IOException e) {
                Logger2.error(e.getMessage());
            }
        }

        return result.toString();
    }

    public static ResultCodeBean parseResultCode(String response) {
        try {
            JSONObject json = new JSONObject(response);
            ResultCodeBean bean = new ResultCodeBean();
            bean.setCode(json.getInt("code"));
            bean.setMsg(json.getString("msg"));
            return bean;
        } catch (Exception e) {
            Logger2.error(e.getMessage());
            return new ResultCodeBean();
        }
    }
}
