/*
 * Reads JSON numbers as Long values for Gson and writes any Number unchanged, via readLong and
 * writeLong.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** Reads numbers as longs; a JSON null is read as {@code null}. */
public final class LongAdapter extends TypeAdapter<Number> {
  @Override public Number read(JsonReader reader) throws IOException {
    return readLong(reader);
  }

  @Override public void write(JsonWriter writer, Number value) throws IOException {
    writeLong(writer, value);
  }

  public Number readLong(JsonReader reader) throws IOException {
    Number result;
    // A JSON null is consumed so that the reader advances, and it yields a null Long.
    if (reader.peek() == JsonToken.NULL) {
      reader.nextNull();
      result = null;
    } else {
      try {
        // A fraction such as 3.7 or a value past long range makes nextLong throw
        // NumberFormatException, which is rethrown as a JsonSyntaxException so it surfaces as a
        // Gson parse error.
        result = reader.nextLong();
      } catch (NumberFormatException e) {
        throw new JsonSyntaxException(e);
      }
    }
    return result;
  }

  public void writeLong(JsonWriter writer, Number value) throws IOException {
    writer.value(value);
  }
}
