/*
 * Supplies one adapter to Gson only when the requested raw class is the configured class, and
 * declines every other type with null.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/** Only intercept on an exact raw type match. */
public final class ExactRawTypeAdapterFactory implements TypeAdapterFactory {

  final Class type;
  final TypeAdapter typeAdapter;

  public ExactRawTypeAdapterFactory(Class type, TypeAdapter typeAdapter) {
    this.type = type;
    this.typeAdapter = typeAdapter;
  }

  @SuppressWarnings("unchecked")
  @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
    // The identity comparison means subclasses don't match and generic arguments are ignored, so
    // List<String> and List<Integer> both match List.
    return typeToken.getRawType() == type ? typeAdapter : null;
  }

  @Override public String toString() {
    return "Factory[type=" + type.getName() + ",adapter=" + typeAdapter + "]";
  }
}
