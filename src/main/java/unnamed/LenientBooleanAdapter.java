/*
 * Converts JSON booleans, booleans encoded as strings, and null to Boolean, and writes Boolean
 * values as real JSON booleans or as null.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** Adapts values whether they're stored as strings or as real booleans. */
public final class LenientBooleanAdapter extends TypeAdapter<Boolean> {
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
    } else if (reader.peek() == JsonToken.STRING) {
      // parseBoolean ignores case and yields false for any other text, so "TRUE" gives true while
      // "yes" or "1" give false.
      result = Boolean.parseBoolean(reader.nextString());
    } else {
      // Any token other than null or a string lands here, and a number token makes nextBoolean
      // throw IllegalStateException.
      result = reader.nextBoolean();
    }
    return result;
  }

  public void writeBoolean(JsonWriter writer, Boolean value) throws IOException {
    if (value == null) {
      writer.nullValue();
    } else {
      writer.value(value.booleanValue());
    }
  }
}
