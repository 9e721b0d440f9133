package com.dalveren.app.manager.image;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.manager.FileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/** Keeps the user's images in the app's media folder, by name. */
public final class ImageManager {

    private static final ImageManager instance = new ImageManager();

    public static ImageManager getInstance() {
        return instance;
    }

    /** Stores the image's bytes under a new name, which it returns (FileManager resolves it). */
    public String uploadImage(Object owner, byte[] bytes, Object options) {
        String name = UUID.randomUUID() + ".jpg";
        File file = new File(FileManager.instance.resolve(name));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            throw new IllegalStateException("Can't store the image " + name, e);
        }
        return name;
    }
}
