package com.zenderia.apps4u.pigfarm.Databases;

/**
 * One cached image: the id of the entry it belongs to and its bytes.
 */
public class ImageHelper {
    private String imageId;
    private byte[] imageByteArray;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public byte[] getImageByteArray() {
        return imageByteArray;
    }

    public void setImageByteArray(byte[] imageByteArray) {
        this.imageByteArray = imageByteArray;
    }
}
