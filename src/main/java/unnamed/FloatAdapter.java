/*
 * Reads JSON numbers as Float values and writes any Number as it is, with read and write
 * delegating to readFloat and writeFloat.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** Reads numbers as floats; a JSON null is read as {@code null}. */
public final class FloatAdapter extends TypeAdapter<Number> {
  @Override public Number read(JsonReader reader) throws IOException {
    return readFloat(reader);
  }

  @Override public void write(JsonWriter writer, Number value) throws IOException {
    writeFloat(writer, value);
  }

  public Number readFloat(JsonReader reader) throws IOException {
    Number result;
    if (reader.peek() == JsonToken.NULL) {
      reader.nextNull();
      result = null;
    } else {
      // The double is narrowed to float, so 0.1 keeps only float precision. Unlike the integer
      // adapters, this does not wrap a NumberFormatException from nextDouble.
      result = (float) reader.nextDouble();
    }
    return result;
  }

  public void writeFloat(JsonWriter writer, Number value) throws IOException {
    // JsonWriter writes a null Number as JSON null.
    writer.value(value);
  }
}
