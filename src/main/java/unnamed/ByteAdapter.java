/*
 * Converts JSON numbers to Byte values for Gson and writes any Number back unchanged, with read
 * and write delegating to readByte and writeByte.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** Reads numbers as bytes; a JSON null is read as {@code null}. */
public final class ByteAdapter extends TypeAdapter<Number> {
  @Override public Number read(JsonReader reader) throws IOException {
    return readByte(reader);
  }

  @Override public void write(JsonWriter writer, Number value) throws IOException {
    writeByte(writer, value);
  }

  public Number readByte(JsonReader reader) throws IOException {
    Number result;
    // Consuming the null token with nextNull moves the reader on to the next value.
    if (reader.peek() == JsonToken.NULL) {
      reader.nextNull();
      result = null;
    } else {
      try {
        // The cast narrows the int, so 200 becomes -56. Fractional text such as 1.5 makes nextInt
        // throw, and that is rethrown as a JsonSyntaxException.
        result = (byte) reader.nextInt();
      } catch (NumberFormatException e) {
        throw new JsonSyntaxException(e);
      }
    }
    return result;
  }

  public void writeByte(JsonWriter writer, Number value) throws IOException {
    writer.value(value);
  }
}
