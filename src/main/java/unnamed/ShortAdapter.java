/*
 * Converts JSON numbers to Short values for Gson and writes any Number back unchanged, with read
 * and write delegating to readShort and writeShort.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** Reads numbers as shorts; a JSON null is read as {@code null}. */
public final class ShortAdapter extends TypeAdapter<Number> {
  @Override public Number read(JsonReader reader) throws IOException {
    return readShort(reader);
  }

  @Override public void write(JsonWriter writer, Number value) throws IOException {
    writeShort(writer, value);
  }

  public Number readShort(JsonReader reader) throws IOException {
    Number result;
    // Consuming the null token with nextNull moves the reader on to the next value.
    if (reader.peek() == JsonToken.NULL) {
      reader.nextNull();
      result = null;
    } else {
      try {
        // The cast narrows the int, so 40000 becomes -25536. Fractional text makes nextInt throw,
        // and that is rethrown as a JsonSyntaxException.
        result = (short) reader.nextInt();
      } catch (NumberFormatException e) {
        throw new JsonSyntaxException(e);
      }
    }
    return result;
  }

  public void writeShort(JsonWriter writer, Number value) throws IOException {
    writer.value(value);
  }
}
