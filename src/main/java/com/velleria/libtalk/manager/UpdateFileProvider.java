/*
 * A FileProvider subclass with no members of its own, so it keeps FileProvider's URI sharing
 * unchanged.
 */
package com.velleria.libtalk.manager;

import androidx.core.content.FileProvider;

public class UpdateFileProvider extends FileProvider {
}
