/*
 * An empty model class with no fields or methods.
 */
package com.selnenex.spiderlive.bean;

public class PostModel {
}
