// Stand-in for PictureSelector 2.x's LocalMedia: one picked image. Its compress path names the copy of
// the image in the app's cache folder.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private String compressPath;

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
