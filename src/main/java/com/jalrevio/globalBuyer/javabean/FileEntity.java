/*
 * Holder for one upload file that code fills through its setters rather than from a reply; both
 * values stay null until they are set.
 */
package com.jalrevio.globalBuyer.javabean;

/**
 * One file part of a multipart upload: the form field name and the local path of the file.
 */
public class FileEntity {

    /**
     * Becomes the name of the multipart form field.
     */
    private String fileKey;
    private String fileValue;

    public String getFileKey() {
        return fileKey;
    }

    public String getFileValue() {
        return fileValue;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public void setFileValue(String fileValue) {
        this.fileValue = fileValue;
    }
}
