package recorder;

import futures.ValueResolver;

/** Callbacks of a video encoder: output config, started, failure and encoded data. */
public interface EncoderCallback {
    void onOutputConfigUpdate(ValueResolver config);

    void onEncodeStart();

    void onEncodeError(EncodeException error);

    void onEncodedData(EncodedData data) throws Exception;
}
