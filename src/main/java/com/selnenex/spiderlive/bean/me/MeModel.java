/*
 * Holds one row of a list-style menu: a left image resource id, a main text and a hint text on the
 * right. The constructor sets all three, and each setter replaces one field with no checks.
 */
package com.selnenex.spiderlive.bean.me;

public class MeModel {
    private int leftImg;         //左边的 ImageView 图片
    private String character;    //文字
    private String rightChar;    //右的文字提示

    public MeModel(int leftImg, String character, String rightChar) {
        this.leftImg = leftImg;
        this.character = character;
        this.rightChar = rightChar;
    }

    public int getLeftImg() {
        return leftImg;
    }

    public void setLeftImg(int leftImg) {
        this.leftImg = leftImg;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public String getRightChar() {
        return rightChar;
    }

    public void setRightChar(String rightChar) {
        this.rightChar = rightChar;
    }
}
