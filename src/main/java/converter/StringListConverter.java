/*
 * Converts a list of strings to and from its JSON array text, passing null through unchanged in
 * both directions.
 */
package converter;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/** Stores a list of strings in one column as a JSON array, e.g. ["a.png","b.png"]. */
public class StringListConverter {

    public String fromList(List<String> list) {
        // JSONArray quotes each element, so the list a.png, b.png becomes ["a.png","b.png"].
        return list == null ? null : new JSONArray(list).toString();
    }

    public List<String> toList(String value) {
        if (value == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(value);
            List<String> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                // getString turns non-string elements into text, so [1] reads back as the string
                // "1".
                list.add(array.getString(i));
            }
            return list;
        } catch (JSONException e) {
            // Text that is not a JSON array becomes an IllegalArgumentException, with the
            // JSONException kept as its cause.
            throw new IllegalArgumentException("Not a JSON array: " + value, e);
        }
    }
}
