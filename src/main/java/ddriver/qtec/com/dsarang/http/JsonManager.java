/*
 * Static helpers that parse JSON text into arrays and copy values from a JSONObject onto the
 * public fields of an object, matching each key to a field of the same name through reflection.
 * copy picks whether to walk the keys or the fields, and set converts one value by the field's
 * type. Errors are logged, and any field that can't be filled keeps its old value.
 */
package ddriver.qtec.com.dsarang.http;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonManager {
    private static final String TAG = JsonManager.class.getSimpleName();

    /**
     * Throws JSONException when the text is not an object or the key is missing or not an array.
     */
    public static JSONArray get(String data, String key) throws JSONException {
        JSONObject obj = new JSONObject(data);
        JSONArray array = obj.getJSONArray(key);
        return array;
    }

    public static JSONArray get(String data) throws JSONException {
        JSONArray array = new JSONArray(data);
        return array;
    }

    public static void copy(JSONObject obj, Object ref) {
        if (obj == null) return;
        if (ref == null) return;

        try {
            Class<?> classType = ref.getClass();
            int objFldCnt = obj.length();
            // getFields lists only public fields, inherited ones included, so private fields are
            // never filled.
            int refFldCnt = classType.getFields().length;
            if (objFldCnt == 0 || refFldCnt == 0)
                return;

            // Holding the object's lock keeps code that also locks on it from seeing a half-copied
            // state.
            synchronized (ref) {
                // 객체를 기준으로 필드 복사
                if (objFldCnt <= refFldCnt) {
                    // Fewer or equal keys than fields: a JSON with 3 keys and a class with 5
                    // public fields walks the 3 keys, and a key with no matching field is logged
                    // and skipped.
                    Iterator<String> objKeys = obj.keys();
                    while (objKeys.hasNext()) {
                        Object objKey = objKeys.next();
                        if (objKey == null || !(objKey instanceof String))
                            continue;

                        try {
                            Field field = classType.getField((String) objKey);
                            set(obj, ref, field);
                        } catch (NoSuchFieldException nsfe) {
                            Log.e("JsonMandException",  nsfe.toString() +"");
                        }
                    }
                }
                // 필드를 기준으로 객체 전체 복사
                else {
                    // More keys than fields: each field is looked up by name, and a field with no
                    // key fails inside set and is left unchanged.
                    Field[] fields = classType.getFields();
                    for (Field field : fields) {
                        set(obj, ref, field);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("JsonManagercopy",  e.toString() +"");
        }
    }

    private static void set(JSONObject obj, Object ref, Field field) {
        String fieldName = field.getName();
        Log.d(TAG, obj+"");
        Log.d(TAG, ref+"");
        Log.d(TAG, field+"");
        Class<?> type = field.getType();

        try {
            // 접근 제한 해제
            field.setAccessible(true);

            // Boxed and primitive types are treated alike, and org.json converts the stored value
            // to the type asked for, throwing when it can't.
            if (type.equals(String.class)) {
                // 값 복사
                field.set(ref, (String) obj.getString(fieldName));
            } else if (type.equals(int.class) || type.equals(Integer.class)) {
                // 값 복사
                field.set(ref, (int) obj.getInt(fieldName));
            } else if (type.equals(long.class) || type.equals(Long.class)) {
                // 값 복사
                field.set(ref, (long) obj.getLong(fieldName));
            } else if (type.equals(boolean.class) || type.equals(Boolean.class)) {
                // 값 복사
                field.set(ref, (boolean) obj.getBoolean(fieldName));
            } else if (type.equals(double.class) || type.equals(Double.class)) {
                // 값 복사
                field.set(ref, (double) obj.getDouble(fieldName));
            } else {
                // Other types, such as float, arrays or nested objects, are logged and left
                // untouched.
                Log.e("TEST", "Set Other => FieldName : " + fieldName + ", FieldType : " + type.getName());
            }
        } catch (Exception e) {
            // A missing key or a value that can't be converted ends up here, leaving the field as
            // it was.
            Log.e("TEST", "Set Exception => name : " + fieldName + ", type : " + type.getSimpleName(), e);
        }
    }

}
