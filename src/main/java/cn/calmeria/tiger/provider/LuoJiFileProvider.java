/*
 * Subclasses the support library FileProvider without adding any behavior of its own.
 */
package cn.calmeria.tiger.provider;

import android.support.v4.content.FileProvider;

public class LuoJiFileProvider extends FileProvider {

}
