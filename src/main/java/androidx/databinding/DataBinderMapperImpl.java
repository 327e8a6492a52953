/*
 * Wires the app's own layout-to-binding mapper into the merged lookup whenever the runtime creates
 * this class.
 */
package androidx.databinding;

/**
 * Loaded by name by DataBindingUtil. It hands the runtime the app's own mapper, which in turn adds
 * the base adapters' mapper through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.galbetro.fakegps.DataBinderMapperImpl());
  }
}
