/*
 * Converts Boolean values to and from JSON strings such as "true", and reads a JSON null token as
 * null.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** Reads and writes booleans as strings; a null value is written as the string "null". */
public final class StringBooleanAdapter extends TypeAdapter<Boolean> {
  @Override public Boolean read(JsonReader reader) throws IOException {
    return readBoolean(reader);
  }

  @Override public void write(JsonWriter writer, Boolean value) throws IOException {
    writeBoolean(writer, value);
  }

  public Boolean readBoolean(JsonReader reader) throws IOException {
    Boolean result;
    if (reader.peek() == JsonToken.NULL) {
      reader.nextNull();
      result = null;
    } else {
      // valueOf returns true only for "true" in any case. Any other text reads as false, including
      // the "null" that writeBoolean produces.
      result = Boolean.valueOf(reader.nextString());
    }
    return result;
  }

  public void writeBoolean(JsonWriter writer, Boolean value) throws IOException {
    // This always emits a string, never a JSON boolean or a JSON null.
    writer.value((value == null) ? "null" : value.toString());
  }
}
