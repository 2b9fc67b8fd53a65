/*
 * Maps enum constants to and from JSON strings, using each constant's SerializedName value when
 * one is present and its Java name otherwise. The constructor fills both lookup maps once, and
 * readEnum and writeEnum only query them.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Adapts T using enums with {@link com.google.gson.annotations.SerializedName} annotations.
 */
public final class SerializedEnumAdapter<T extends Enum<T>> extends TypeAdapter<T> {
  /**
   * The read-side lookup holds primary names plus any alternate names, so several strings can lead
   * to one constant.
   */
  private final Map<String, T> nameToConstant = new HashMap<String, T>();
  /**
   * The write-side lookup holds one primary name per constant, so alternates are never written.
   */
  private final Map<T, String> constantToName = new HashMap<T, String>();

  @Override public T read(JsonReader reader) throws IOException {
    return readEnum(reader);
  }

  @Override public void write(JsonWriter writer, T value) throws IOException {
    writeEnum(writer, value);
  }

  public SerializedEnumAdapter(Class<T> classOfT) {
    try {
      for (T constant : classOfT.getEnumConstants()) {
        String name = constant.name();
        SerializedName annotation = classOfT.getField(name).getAnnotation(SerializedName.class);
        if (annotation != null) {
          // For example, RED annotated with value "red" and alternate "r" is read from either
          // "red" or "r" and written as "red".
          name = annotation.value();
          for (String alternate : annotation.alternate()) {
            nameToConstant.put(alternate, constant);
          }
        }
        nameToConstant.put(name, constant);
        constantToName.put(constant, name);
      }
    } catch (NoSuchFieldException e) {
      // Enum constants are public fields of their class, so getField is expected to find each one.
      throw new AssertionError();
    }
  }

  public T readEnum(JsonReader reader) throws IOException {
    T result;
    if (reader.peek() == JsonToken.NULL) {
      reader.nextNull();
      result = null;
    } else {
      // A string that matches no name yields null rather than an exception.
      result = nameToConstant.get(reader.nextString());
    }
    return result;
  }

  public void writeEnum(JsonWriter writer, T value) throws IOException {
    // A null constant is written as JSON null.
    writer.value(value == null ? null : constantToName.get(value));
  }
}
