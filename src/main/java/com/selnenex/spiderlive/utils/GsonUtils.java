/*
 * Generic class with no members or behaviour.
 */
package com.selnenex.spiderlive.utils;

public class GsonUtils <T>{
}
