/*
 * Subclasses the androidx FileProvider without changes, so all its file-sharing behavior comes
 * from the base class.
 */
package com.zhihu.matisse;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
