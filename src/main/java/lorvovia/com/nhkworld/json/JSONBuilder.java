/*
 * Wraps Gson to turn JSON from a stream or a string into objects of a caller-given Type, and to
 * turn objects back into JSON text. The stream and single-string parsers use the date pattern
 * M/d/yy hh:mm a. That pattern means an unpadded month and day, a two-digit year, a zero-padded
 * 12-hour hour, minutes and an AM/PM marker.
 */
package lorvovia.com.nhkworld.json;

import lorvovia.com.nhkworld.util.Logger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

public class JSONBuilder {

    public JSONBuilder() {}

    /**
     * Reads the whole stream as JSON and closes it, whether or not the parse succeeds. Any read
     * or parse error is logged and the method returns null.
     */
    public <T> T buildObject(InputStream stream, Type type) {
        try (InputStreamReader streamReader = new InputStreamReader(stream)) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setDateFormat("M/d/yy hh:mm a");
            Gson gson = gsonBuilder.create();
            return gson.fromJson(streamReader, type);
        } catch (Exception e) {
            Logger.crashReport(e);
            return null;
        }
    }

    /**
     * Unlike the stream overload, this one catches nothing, so malformed text makes Gson throw
     * JsonSyntaxException to the caller.
     */
    public <T> T buildObject(String data, Type type) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gsonBuilder.create();
        return gson.fromJson(data, type);
    }

    public <T> List<T> buildListObject(String data, Type type) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = new Gson();
        return gson.fromJson(data, type);
    }

    /**
     * Uses Gson's default settings; a null argument yields the text "null".
     */
    public <T> String getString(T t) {
        Gson gson = new Gson();
        return gson.toJson(t);
    }
}
