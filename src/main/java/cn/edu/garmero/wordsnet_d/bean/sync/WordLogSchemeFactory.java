/*
 * getScheme builds a new WordLogStandardScheme on every call; that scheme has no fields, so
 * nothing is shared between callers.
 */
package cn.edu.garmero.wordsnet_d.bean.sync;

import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;

/**
 * Hands out the field-tagged scheme for WordLog; its tuple scheme comes from
 * DYWordLogSchemeFactory.
 */
class WordLogSchemeFactory implements SchemeFactory {

  @Override
  public IScheme getScheme() {
    return createScheme();
  }

  public WordLogStandardScheme createScheme() {
    return new WordLogStandardScheme();
  }
}
