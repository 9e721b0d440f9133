package com.dalveren.app.network.http.data;

import com.google.gson.Gson;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.vimeo.stag.KnownTypeAdapters;

import java.io.IOException;

/**
 * A named feature toggle as the server sends it.
 */
public class FeatureToggle {
    public String name;
    public boolean toggle;

    /**
     * Gson adapter written by hand. It reads only the "name" and "toggle" keys and skips any other
     * key.
     */
    public static final class TypeAdapter extends com.google.gson.TypeAdapter<FeatureToggle> {
        private final Gson gson;

        public static final TypeToken<FeatureToggle> TYPE_TOKEN = TypeToken.get(FeatureToggle.class);

        public TypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public FeatureToggle read(JsonReader jsonReader) throws IOException {
            JsonToken jsonToken = jsonReader.peek();
            if (JsonToken.NULL == jsonToken) {
                jsonReader.nextNull();
                return null;
            } else if (JsonToken.BEGIN_OBJECT != jsonToken) {
                jsonReader.skipValue();
                return null;
            }
            jsonReader.beginObject();
            FeatureToggle target = new FeatureToggle();
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();

                switch (_name) {
                    case "name":
                        target.name = TypeAdapters.STRING.read(jsonReader);
                        break;
                    case "toggle":
                        // The current value is passed in, so it is the starting value for this read.
                        target.toggle = KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(jsonReader, target.toggle);
                        break;
                    // Unknown keys are consumed so the reader stays in step for the next name.
                    default:
                        jsonReader.skipValue();
                        break;
                }
            }
            jsonReader.endObject();

            // Keys missing from the input leave the field at its default value.
            return target;
        }

        @Override
        public void write(JsonWriter jsonWriter, FeatureToggle target) throws IOException {
            if (target == null) {
                jsonWriter.nullValue();
                return;
            }

            jsonWriter.beginObject();
            jsonWriter.name("toggle");
            jsonWriter.value(target.toggle);
            jsonWriter.name("name");
            if (target.name != null) {
                TypeAdapters.STRING.write(jsonWriter, target.name);
            } else {
                jsonWriter.nullValue();
            }
            jsonWriter.endObject();
        }
    }
}
