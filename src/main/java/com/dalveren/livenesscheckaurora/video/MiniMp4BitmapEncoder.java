/*
 * Encodes a stream of bitmaps with a hardware video encoder and hands the compressed output to
 * native code. Each bitmap is uploaded as a GL texture and drawn as a full-viewport quad onto the
 * encoder's input surface through EGL, and each output buffer is then passed to nativeWriteH264.
 * Setup is lazy: the first encodeBitmap call opens the native session and sizes the codec and EGL
 * surface from that first bitmap. finish signals end of stream, drains the remaining output and
 * returns the bytes from nativeFinish. release drops everything without producing output, and
 * reset flushes, tears down and clears the counters so that a new session can begin.
 */
package com.dalveren.livenesscheckaurora.video;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.view.Surface;

import com.ixtefen.imageeditor.filter.gpuimage.BufferUtils;
import com.dalveren.app.asm.fix.loadlibrary.SoLoaderFixer;
import com.dalveren.iv.utils.Logger2;
import com.dalveren.iv.utils.Monitor;
import com.dalveren.livenesscheckaurora.StringDecoder;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import org.json.JSONObject;

class MiniMp4BitmapEncoder implements FrameEncoder {
  public static final String logTag = StringDecoder.decode("");
  public static final String videoMimeType = StringDecoder.decode("");
  public static final String fragmentShaderSource = StringDecoder.decode("");
  public static final String vertexShaderSource = StringDecoder.decode("");
  /**
   * Four clip-space corners as x,y,z triples in the order bottom-left, bottom-right, top-left,
   * top-right, so GL_TRIANGLE_STRIP draws them as two triangles covering the whole viewport.
   */
  public static final float[] vertexCoords = new float[]{-1.0F, -1.0F, 0.0F, 1.0F, -1.0F, 0.0F, -1.0F, 1.0F, 0.0F, 1.0F, 1.0F, 0.0F};
  /**
   * One s,t pair per vertex above. The bottom-left vertex gets t=1 and the top-left gets t=0, so
   * the bitmap's first row, which is uploaded at t=0, appears at the top of the frame.
   */
  public static final float[] textureCoords = new float[]{0.0F, 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F};
  /**
   * Static and shared by every instance. Each public entry point does nothing while it is false.
   */
  public static boolean libraryLoaded = false;
  public final String outputPath;
  public final JSONObject extras;
  public final String sessionId;
  public final boolean monitorEnabled;
  /**
   * Set by finish and release, which stops encodeBitmap and finish from doing further work. Only
   * reset clears it again.
   */
  public boolean finished = false;
  /**
   * Zero means no native session is open. encodeBitmap opens one on its first frame, and finish,
   * release and reset set the handle back to zero.
   */
  public long nativeHandle = 0L;
  public MediaCodec mediaCodec = null;
  public Surface inputSurface = null;
  public MediaCodec.BufferInfo bufferInfo;
  /**
   * These are the encoder dimensions after rounding up to even numbers. They are used for the
   * viewport and passed with every buffer to nativeWriteH264.
   */
  public int width = 0;
  public int height = 0;
  /**
   * Set on the first reported error, so the EGL config and driver details are logged only once per
   * session.
   */
  public boolean errorReported = false;
  public EGLDisplay eglDisplay;
  public EGLContext eglContext;
  public EGLSurface eglSurface;
  public EGLConfig eglConfig;
  public int glProgram;
  public int positionHandle;
  public int texCoordHandle;
  public int textureUniformHandle;
  public int textureId;
  /**
   * These fields describe the storage allocated by the last texImage2D call. Zero or null values
   * force a full allocation on the next frame.
   */
  public int textureWidth;
  public int textureHeight;
  public Bitmap.Config textureConfig;
  public FloatBuffer vertexBuffer;
  public FloatBuffer texCoordBuffer;
  /**
   * Timestamp given to the next frame. It grows by 33333 µs per frame and starts from zero again
   * after reset.
   */
  public long presentationTimeUs = 0L;
  /**
   * Incremented before each frame's work, so frame numbers in the logs start at 1.
   */
  public int frameCount = 0;

  public MiniMp4BitmapEncoder(String outputPath, String sessionId, JSONObject extras, boolean monitorEnabled) {
    this.eglDisplay = EGL14.EGL_NO_DISPLAY;
    this.eglContext = EGL14.EGL_NO_CONTEXT;
    this.eglSurface = EGL14.EGL_NO_SURFACE;
    this.glProgram = 0;
    this.monitorEnabled = monitorEnabled;
    if (!libraryLoaded) {
      try {
        // The flag is set before the load attempt, and the catch below sets it back to false. A
        // failed load is therefore retried by the next constructor.
        libraryLoaded = true;
        String libraryName = StringDecoder.decode("");
        try {
          System.loadLibrary(libraryName);
        } catch (Throwable loadError) {
          // The fallback loader is used only when it is enabled. Otherwise the original error is
          // rethrown to the outer catch, which logs it.
          if (!SoLoaderFixer.isEnabled()) {
            throw loadError;
          }
          SoLoaderFixer.loadLibrary(libraryName);
        }
      } catch (Throwable error) {
        libraryLoaded = false;
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
      }
    }

    this.outputPath = outputPath;
    this.extras = extras;
    this.sessionId = sessionId;
  }

  @Override
  public boolean encodeFrame(int width, int height, int rotation, byte[] frameData) {
    Bitmap bitmap = null;

    boolean encoded;
    try {
      // Converts the raw frame into a bitmap, rotated by the given rotation.
      YuvBitmapConverter converter = new YuvBitmapConverter(frameData, width, height, rotation, 0);
      bitmap = converter.toBitmap();
      if (bitmap == null) {
        Logger2.log(logTag, StringDecoder.decode(""));
        return false;
      }

      encoded = this.encodeBitmap(bitmap);
    } catch (Exception e) {
      Logger2.log(logTag, StringDecoder.decode("") + e.getMessage());
      return false;
    } finally {
      // Runs on success, on failure and on a thrown exception alike. By this point encodeBitmap
      // has already copied the pixels into the GL texture, so the bitmap is no longer needed.
      if (bitmap != null && !bitmap.isRecycled()) {
        bitmap.recycle();
      }

    }

    return encoded;
  }

  public boolean encodeBitmap(Bitmap bitmap) {
    JSONObject reportExtras = this.extras;
    // Returns false without counting a frame when the library is missing, the session is finished
    // or the bitmap is null.
    if (libraryLoaded && !this.finished && bitmap != null) {
      ++this.frameCount;
      int frameNum = this.frameCount;

      try {
        // First frame of the session: report the flow, open the native session at 30 frames per
        // second, and then build the codec and EGL state.
        if (this.nativeHandle == 0L) {
          String flowName = reportExtras.optString(StringDecoder.decode(""));
          String flowTag = reportExtras.optString(StringDecoder.decode(""));
          if (this.monitorEnabled) {
            Monitor.monitorFlow(Monitor.MonitorType.MEMVIDEO, flowName, flowTag, StringDecoder.decode(""), this.sessionId, StringDecoder.decode(""), -1, this.extras);
          }

          this.nativeHandle = this.nativeInit(30, this.outputPath);
          // The handle stays zero, so the next call tries nativeInit again.
          if (this.nativeHandle == 0L) {
            Logger2.log(logTag, StringDecoder.decode(""));
            return false;
          }

          // The first bitmap fixes the encoder size. Later bitmaps of another size are stretched
          // to it by the viewport quad.
          this.configureEncoder(bitmap.getWidth(), bitmap.getHeight());
          Logger2.log(logTag, StringDecoder.decode(""));
        }

        this.drawBitmap(frameNum, bitmap);
        this.checkGlError(frameNum, StringDecoder.decode(""));
        long ptsUs = this.presentationTimeUs;
        // EGL expects nanoseconds. For example, the third frame has ptsUs = 66666, which is sent
        // as 66,666,000 ns.
        EGLExt.eglPresentationTimeANDROID(this.eglDisplay, this.eglSurface, ptsUs * 1000L);
        int timeError = EGL14.eglGetError();
        // Timestamp and swap errors are only logged. The frame still counts as encoded, and this
        // method returns false only when an exception is thrown.
        if (timeError != EGL14.EGL_SUCCESS) {
          this.reportError(StringDecoder.decode("") + frameNum + StringDecoder.decode("") + Integer.toHexString(timeError));
        }

        boolean swapped = EGL14.eglSwapBuffers(this.eglDisplay, this.eglSurface);
        int swapError = EGL14.eglGetError();
        if (!swapped || swapError != EGL14.EGL_SUCCESS) {
          this.reportError(StringDecoder.decode("") + frameNum + StringDecoder.decode("") + swapped + StringDecoder.decode("") + Integer.toHexString(swapError));
        }

        // advance by one frame at 30 fps
        this.presentationTimeUs = this.presentationTimeUs + 33333L;
        // Collects whatever output is ready without waiting for end of stream, so the codec's
        // output queue does not fill up between frames.
        this.drainEncoder(false);
        return true;
      } catch (Exception e) {
        Logger2.log(logTag, StringDecoder.decode("") + e.getMessage());
        return false;
      }
    } else {
      return false;
    }
  }

  /**
   * Pulls finished buffers from the codec and writes each one to the native session. With
   * endOfStream false it returns true as soon as no output is ready. With endOfStream true, a
   * timeout returns false so that callers loop, and only the buffer flagged END_OF_STREAM returns
   * true.
   */
  public final boolean drainEncoder(boolean endOfStream) {
    while (true) {
      // Waits up to 10 ms (10000 µs) for an output buffer.
      int outputBufferId = this.mediaCodec.dequeueOutputBuffer(this.bufferInfo, 10000L);
      if (outputBufferId == MediaCodec.INFO_TRY_AGAIN_LATER) {
        return !endOfStream;
      }

      // Format changes carry no data and are only logged. The loop then continues.
      if (outputBufferId == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
        MediaFormat newFormat = this.mediaCodec.getOutputFormat();
        Logger2.log(logTag, StringDecoder.decode("") + newFormat);
      } else {
        if (outputBufferId >= 0) {
          ByteBuffer outputBuffer = this.mediaCodec.getOutputBuffer(outputBufferId);
          if (outputBuffer == null) {
            throw new RuntimeException(StringDecoder.decode(""));
          }

          // Buffers with zero size are not written, but they are still released below.
          if (this.bufferInfo.size > 0) {
            // Restricts the buffer to the valid region before copying the bytes out into a fresh
            // array.
            outputBuffer.position(this.bufferInfo.offset);
            outputBuffer.limit(this.bufferInfo.offset + this.bufferInfo.size);
            byte[] encodedData = new byte[this.bufferInfo.size];
            outputBuffer.get(encodedData);
            boolean isKeyFrame = (this.bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
            // A failed native write is logged with its size and timestamp. Encoding carries on.
            if (this.nativeHandle != 0L && !this.nativeWriteH264(this.nativeHandle, encodedData, 0, encodedData.length, isKeyFrame, this.width, this.height)) {
              this.reportError(StringDecoder.decode("") + this.bufferInfo.size + StringDecoder.decode("") + this.bufferInfo.presentationTimeUs);
            }
          }

          // Every dequeued buffer must be returned to the codec, or it will run out of output
          // buffers.
          this.mediaCodec.releaseOutputBuffer(outputBufferId, false);
          if ((this.bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            Logger2.log(logTag, StringDecoder.decode(""));
            return true;
          }
        }
      }
    }
  }

  /**
   * Returns -1 when there is no chosen config or when the query fails. It is used only for the
   * diagnostics in reportError.
   */
  public final int getEglConfigAttrib(int attrib) {
    if (this.eglConfig == null) {
      return -1;
    } else {
      int[] value = new int[1];
      return !EGL14.eglGetConfigAttrib(this.eglDisplay, this.eglConfig, attrib, value, 0) ? -1 : value[0];
    }
  }

  /**
   * Builds the codec, its input surface and an EGL context that draws into that surface, then
   * compiles the shaders and sets up the quad and the texture. Any failure throws, and
   * encodeBitmap turns that into a false return.
   */
  public final void configureEncoder(int width, int height) throws Exception {
    Logger2.log(logTag, StringDecoder.decode("") + width + StringDecoder.decode("") + height);
    // the encoder needs even dimensions
    if (width % 2 != 0) {
      // For example, a 641×481 bitmap yields an encoder size of 642×482.
      ++width;
    }

    if (height % 2 != 0) {
      ++height;
    }

    this.width = width;
    this.height = height;
    MediaFormat format = MediaFormat.createVideoFormat(videoMimeType, width, height);
    format.setInteger(StringDecoder.decode(""), 2130708361);
    format.setInteger(StringDecoder.decode(""), 2000000);
    format.setInteger(StringDecoder.decode(""), 30);
    format.setInteger(StringDecoder.decode(""), 1);
    // MediaCodec needs this order: configure, then createInputSurface, then start.
    this.mediaCodec = MediaCodec.createEncoderByType(videoMimeType);
    this.mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
    this.inputSurface = this.mediaCodec.createInputSurface();
    this.mediaCodec.start();
    this.bufferInfo = new MediaCodec.BufferInfo();
    this.eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
    if (this.eglDisplay == EGL14.EGL_NO_DISPLAY) {
      throw new RuntimeException(StringDecoder.decode(""));
    } else {
      if (!EGL14.eglInitialize(this.eglDisplay, null, 0, null, 0)) {
        throw new RuntimeException(StringDecoder.decode(""));
      } else {
        // Requests 8-bit RGB, GLES 2 rendering and the recordable flag, so that the surface can
        // feed a video encoder.
        int[] configAttribs = new int[]{EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGLExt.EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // Only one config is requested, and the first match is kept.
        if (!EGL14.eglChooseConfig(this.eglDisplay, configAttribs, 0, configs, 0, configs.length, numConfigs, 0)) {
          throw new RuntimeException(StringDecoder.decode(""));
        } else {
          this.eglConfig = configs[0];
          int[] contextAttribs = new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
          this.eglContext = EGL14.eglCreateContext(this.eglDisplay, this.eglConfig, EGL14.EGL_NO_CONTEXT, contextAttribs, 0);
          int[] surfaceAttribs = new int[]{EGL14.EGL_NONE};
          // The EGL window surface wraps the codec's input surface. Each eglSwapBuffers call
          // therefore submits one frame to the encoder.
          this.eglSurface = EGL14.eglCreateWindowSurface(this.eglDisplay, this.eglConfig, this.inputSurface, surfaceAttribs, 0);
          if (this.eglSurface == EGL14.EGL_NO_SURFACE) {
            throw new RuntimeException(StringDecoder.decode(""));
          } else if (!EGL14.eglMakeCurrent(this.eglDisplay, this.eglSurface, this.eglSurface, this.eglContext)) {
            throw new RuntimeException(StringDecoder.decode(""));
          } else {
            int vertexShader = this.compileShader(GLES20.GL_VERTEX_SHADER, vertexShaderSource);
            int fragmentShader = this.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderSource);
            this.glProgram = GLES20.glCreateProgram();
            GLES20.glAttachShader(this.glProgram, vertexShader);
            GLES20.glAttachShader(this.glProgram, fragmentShader);
            GLES20.glLinkProgram(this.glProgram);
            int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(this.glProgram, GLES20.GL_LINK_STATUS, linkStatus, 0);
            // On a link failure the program is deleted and glProgram is set back to 0, so
            // releaseResources does not delete it a second time.
            if (linkStatus[0] != GLES20.GL_TRUE) {
              String linkLog = GLES20.glGetProgramInfoLog(this.glProgram);
              GLES20.glDeleteProgram(this.glProgram);
              this.glProgram = 0;
              throw new RuntimeException(StringDecoder.decode("") + linkLog);
            } else {
              GLES20.glUseProgram(this.glProgram);
              this.positionHandle = GLES20.glGetAttribLocation(this.glProgram, StringDecoder.decode(""));
              this.texCoordHandle = GLES20.glGetAttribLocation(this.glProgram, StringDecoder.decode(""));
              this.textureUniformHandle = GLES20.glGetUniformLocation(this.glProgram, StringDecoder.decode(""));
              GLES20.glViewport(0, 0, this.width, this.height);
              // Holds 12 floats × 4 bytes = 48 bytes in direct memory, which GL reads through the
              // attribute pointer. The texture-coordinate buffer below holds 8 × 4 = 32 bytes.
              this.vertexBuffer = BufferUtils.toFloatBuffer(ByteBuffer.allocateDirect(vertexCoords.length * 4));
              this.vertexBuffer.put(vertexCoords);
              this.vertexBuffer.position(0);
              this.texCoordBuffer = BufferUtils.toFloatBuffer(ByteBuffer.allocateDirect(textureCoords.length * 4));
              this.texCoordBuffer.put(textureCoords);
              this.texCoordBuffer.position(0);
              GLES20.glEnableVertexAttribArray(this.positionHandle);
              GLES20.glEnableVertexAttribArray(this.texCoordHandle);
              GLES20.glVertexAttribPointer(this.positionHandle, 3, GLES20.GL_FLOAT, false, 0, this.vertexBuffer);
              GLES20.glVertexAttribPointer(this.texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, this.texCoordBuffer);
              GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
              GLES20.glUniform1i(this.textureUniformHandle, 0);
              int[] textures = new int[1];
              GLES20.glGenTextures(1, textures, 0);
              this.textureId = textures[0];
              // glGenTextures yields 0 only on failure, and drawBitmap treats a zero id as an
              // error.
              if (this.textureId == 0) {
                throw new RuntimeException(StringDecoder.decode(""));
              } else {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
                // Linear filtering without mipmaps and clamp-to-edge wrapping are what GLES 2
                // allows for textures whose sides are not powers of two.
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                Logger2.log(logTag, StringDecoder.decode("") + width + StringDecoder.decode("") + height);
              }
            }
          }
        }
      }
    }
  }

  /**
   * Compiles one shader and returns its handle. On failure it deletes the shader and throws with
   * the compiler log.
   */
  public final int compileShader(int type, String source) {
    int shader = GLES20.glCreateShader(type);
    GLES20.glShaderSource(shader, source);
    GLES20.glCompileShader(shader);
    int[] compiled = new int[1];
    GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
    if (compiled[0] == 0) {
      String errorLog = GLES20.glGetShaderInfoLog(shader);
      GLES20.glDeleteShader(shader);
      throw new RuntimeException(StringDecoder.decode("") + errorLog);
    } else {
      return shader;
    }
  }

  /**
   * Returns null when no frame was ever encoded, when the session was already finished, or when
   * flushing fails. In every case finished ends up true.
   */
  @Override
  public byte[] finish() {
    byte[] mp4Data = null;
    if (libraryLoaded && !this.finished) {
      if (this.nativeHandle != 0L) {
        try {
          this.mediaCodec.signalEndOfInputStream();
          // drainEncoder(true) returns false on each 10 ms timeout, so this loop runs until the
          // END_OF_STREAM buffer arrives.
          while(!this.drainEncoder(true)) {
          }

          Logger2.log(logTag, StringDecoder.decode(""));
          long handleToFinish = this.nativeHandle;
          // The field is cleared before nativeFinish takes the handle, so the catch below never
          // releases a handle that has already been passed to nativeFinish.
          this.nativeHandle = 0L;
          mp4Data = this.nativeFinish(handleToFinish);
        } catch (Exception e) {
          Logger2.log(logTag, StringDecoder.decode("") + e.getMessage());
          // Reached when signalling or draining throws before the handle is handed over. In that
          // case the native session is released without producing output.
          if (this.nativeHandle != 0L) {
            this.nativeRelease(this.nativeHandle);
            this.nativeHandle = 0L;
          }
        }

        this.releaseResources();
      }

      this.finished = true;
    }

    return mp4Data;
  }

  /**
   * Logs the message. On the first error of a session it also logs the chosen EGL config sizes and
   * the GL vendor, renderer and version.
   */
  public final void reportError(String error) {
    // dump EGL config and GL driver info once, on the first error
    if (!this.errorReported) {
      this.errorReported = true;
      Logger2.log(logTag, StringDecoder.decode("") + this.getEglConfigAttrib(EGL14.EGL_RED_SIZE) + StringDecoder.decode("") + this.getEglConfigAttrib(EGL14.EGL_GREEN_SIZE) + StringDecoder.decode("") + this.getEglConfigAttrib(EGL14.EGL_BLUE_SIZE) + StringDecoder.decode("") + this.getEglConfigAttrib(EGL14.EGL_ALPHA_SIZE) + StringDecoder.decode("") + Integer.toHexString(this.getEglConfigAttrib(EGL14.EGL_SURFACE_TYPE)) + StringDecoder.decode("") + Integer.toHexString(12610));
      Logger2.log(logTag, StringDecoder.decode("") + GLES20.glGetString(GLES20.GL_VENDOR) + StringDecoder.decode("") + GLES20.glGetString(GLES20.GL_RENDERER) + StringDecoder.decode("") + GLES20.glGetString(GLES20.GL_VERSION));
    }

    Logger2.log(logTag, error);
  }

  /**
   * glGetError returns one error flag per call and clears it, so the loop reports each pending
   * error until GL_NO_ERROR is returned.
   */
  public final void checkGlError(int frameNum, String op) {
    int error;
    while((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
      this.reportError(StringDecoder.decode("") + frameNum + StringDecoder.decode("") + op + StringDecoder.decode("") + Integer.toHexString(error));
    }

  }

  /**
   * Tears down the codec, then the GL objects, the EGL surface, context and display, and finally
   * the input surface. Each step is guarded, so calling this twice or after a partial setup is
   * harmless.
   */
  public final void releaseResources() {
    if (this.mediaCodec != null) {
      try {
        // A failed stop is only logged, so release still runs.
        this.mediaCodec.stop();
      } catch (Exception e) {
        Logger2.log(logTag, StringDecoder.decode("") + e.getMessage());
      }

      this.mediaCodec.release();
      this.mediaCodec = null;
    }

    if (this.eglDisplay != EGL14.EGL_NO_DISPLAY) {
      boolean makeCurrentResult = false;
      if (this.eglContext != EGL14.EGL_NO_CONTEXT && this.eglSurface != EGL14.EGL_NO_SURFACE) {
        // GL deletions act on the current context, so the context is made current first. If that
        // fails, the program and texture deletions are skipped.
        makeCurrentResult = EGL14.eglMakeCurrent(this.eglDisplay, this.eglSurface, this.eglSurface, this.eglContext);
      }

      if (this.glProgram != 0 && makeCurrentResult) {
        try {
          GLES20.glDeleteProgram(this.glProgram);
        } catch (Exception e) {
          Logger2.log(logTag, StringDecoder.decode("") + e.getMessage());
        }

        this.glProgram = 0;
      }

      if (this.textureId != 0 && makeCurrentResult) {
        int[] textures = new int[]{this.textureId};
        GLES20.glDeleteTextures(1, textures, 0);
      }

      // The texture bookkeeping is cleared whether or not the deletion ran, so the next session
      // allocates fresh storage.
      this.textureId = 0;
      this.textureWidth = 0;
      this.textureHeight = 0;
      this.textureConfig = null;
      if (this.eglSurface != EGL14.EGL_NO_SURFACE) {
        EGL14.eglDestroySurface(this.eglDisplay, this.eglSurface);
        this.eglSurface = EGL14.EGL_NO_SURFACE;
      }

      if (this.eglContext != EGL14.EGL_NO_CONTEXT) {
        EGL14.eglDestroyContext(this.eglDisplay, this.eglContext);
        this.eglContext = EGL14.EGL_NO_CONTEXT;
      }

      EGL14.eglTerminate(this.eglDisplay);
      this.eglDisplay = EGL14.EGL_NO_DISPLAY;
    }

    // The codec's input surface is released only after the EGL surface that wraps it has been
    // destroyed.
    if (this.inputSurface != null) {
      this.inputSurface.release();
      this.inputSurface = null;
    }

    this.vertexBuffer = null;
    this.texCoordBuffer = null;
  }

  /**
   * Uploads the bitmap into the shared texture and draws the quad into the encoder surface. It
   * re-applies the program, viewport and attributes on every frame instead of relying on state
   * left from setup.
   */
  public final void drawBitmap(int frameNum, Bitmap bitmap) {
    if (!EGL14.eglMakeCurrent(this.eglDisplay, this.eglSurface, this.eglSurface, this.eglContext)) {
      this.reportError(StringDecoder.decode("") + frameNum + StringDecoder.decode("") + Integer.toHexString(EGL14.eglGetError()));
    } else {
      GLES20.glUseProgram(this.glProgram);
      GLES20.glViewport(0, 0, this.width, this.height);
      // Rewinds both buffers to the first vertex before they are handed to glVertexAttribPointer.
      this.vertexBuffer.position(0);
      this.texCoordBuffer.position(0);
      GLES20.glEnableVertexAttribArray(this.positionHandle);
      GLES20.glEnableVertexAttribArray(this.texCoordHandle);
      GLES20.glVertexAttribPointer(this.positionHandle, 3, GLES20.GL_FLOAT, false, 0, this.vertexBuffer);
      GLES20.glVertexAttribPointer(this.texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, this.texCoordBuffer);
      GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
      GLES20.glUniform1i(this.textureUniformHandle, 0);
      if (this.textureId == 0) {
        this.reportError(StringDecoder.decode("") + frameNum + StringDecoder.decode(""));
      } else {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
        // reuse the texture storage when size and config are unchanged
        if (this.textureWidth == bitmap.getWidth() && this.textureHeight == bitmap.getHeight() && this.textureConfig == bitmap.getConfig()) {
          // Same size and config as before, so only the pixels are replaced.
          GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmap);
          this.checkGlError(frameNum, StringDecoder.decode(""));
        } else {
          // The first frame, or a changed size or config, needs new storage, and the texture
          // bookkeeping is updated to match.
          GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
          this.textureWidth = bitmap.getWidth();
          this.textureHeight = bitmap.getHeight();
          this.textureConfig = bitmap.getConfig();
          this.checkGlError(frameNum, StringDecoder.decode(""));
        }

        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Draws the four vertices as two triangles that fill the even-sized viewport.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        this.checkGlError(frameNum, StringDecoder.decode(""));
      }
    }
  }

  /**
   * Frees the codec, EGL and native session without producing output, and marks the session
   * finished.
   */
  @Override
  public void release() {
    if (libraryLoaded) {
      this.releaseResources();
      if (this.nativeHandle != 0L) {
        this.nativeRelease(this.nativeHandle);
        this.nativeHandle = 0L;
      }

      this.finished = true;
      Logger2.log(logTag, StringDecoder.decode(""));
    }
  }

  /**
   * Does nothing unless a native session is open. It flushes the codec on a best-effort basis,
   * frees everything, then clears finished, the timestamp, the frame count and the error flag, so
   * the next encodeBitmap opens a new session.
   */
  @Override
  public void reset() {
    JSONObject reportExtras = this.extras;
    if (libraryLoaded && this.nativeHandle != 0L) {
      try {
        String flowName = reportExtras.optString(StringDecoder.decode(""));
        String flowTag = reportExtras.optString(StringDecoder.decode(""));
        if (this.monitorEnabled) {
          Monitor.monitorFlow(Monitor.MonitorType.MEMVIDEO, flowName, flowTag, StringDecoder.decode(""), this.sessionId, StringDecoder.decode(""), 99999, this.extras);
        }

        if (this.mediaCodec != null) {
          this.mediaCodec.signalEndOfInputStream();
          while(!this.drainEncoder(true)) {
          }
        }
      } catch (Exception ignored) {
        // best-effort flush; everything is released below anyway
      }

      this.releaseResources();
      if (this.nativeHandle != 0L) {
        this.nativeRelease(this.nativeHandle);
        this.nativeHandle = 0L;
      }

      this.finished = false;
      this.presentationTimeUs = 0L;
      this.frameCount = 0;
      this.errorReported = false;
      Logger2.log(logTag, StringDecoder.decode(""));
    }
  }

  /**
   * Returns 0 on failure. Callers treat any non-zero value as an open session.
   */
  private native long nativeInit(int frameRate, String outputPath);

  private native boolean nativeWriteH264(long handle, byte[] data, int offset, int length, boolean keyFrame, int width, int height);

  private native byte[] nativeFinish(long handle);

  private native void nativeRelease(long handle);
}
