/*
 * Lets Gson use one adapter for a single full type only, returning null otherwise so that Gson
 * asks its next factory.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/** Only intercept on an exact type match. */
public final class EqualTypeAdapterFactory implements TypeAdapterFactory {

  final TypeToken type;
  final TypeAdapter typeAdapter;

  public EqualTypeAdapterFactory(TypeToken type, TypeAdapter typeAdapter) {
    this.type = type;
    this.typeAdapter = typeAdapter;
  }

  @SuppressWarnings("unchecked")
  @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
    // TypeToken equality compares generic arguments too, so a token for List<String> does not
    // match one for List<Integer>.
    return typeToken.equals(type) ? typeAdapter : null;
  }
}
