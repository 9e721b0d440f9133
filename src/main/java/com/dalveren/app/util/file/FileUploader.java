package com.dalveren.app.util.file;

/** What the user component hands out as AppUserComponent.getFileUtil; nothing calls its members yet. */
public class FileUploader {
}
