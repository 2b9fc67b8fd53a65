/*
 * Reads JSON numbers as Integer values for Gson and writes any Number as it is, through
 * readInteger and writeInteger.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** Reads numbers as integers; a JSON null is read as {@code null}. */
public final class IntegerAdapter extends TypeAdapter<Number> {
  @Override public Number read(JsonReader reader) throws IOException {
    return readInteger(reader);
  }

  @Override public void write(JsonWriter writer, Number value) throws IOException {
    writeInteger(writer, value);
  }

  public Number readInteger(JsonReader reader) throws IOException {
    Number result;
    if (reader.peek() == JsonToken.NULL) {
      reader.nextNull();
      result = null;
    } else {
      try {
        // nextInt fails on a fraction such as 2.5 or on a value beyond int range. That
        // NumberFormatException becomes a JsonSyntaxException, so Gson reports a parse error.
        result = reader.nextInt();
      } catch (NumberFormatException e) {
        throw new JsonSyntaxException(e);
      }
    }
    return result;
  }

  public void writeInteger(JsonWriter writer, Number value) throws IOException {
    // JsonWriter writes a null value as JSON null.
    writer.value(value);
  }
}
