package androidx.databinding;

/**
 * The app's merged data-binding mapper, which DataBindingUtil creates (the data-binding processor
 * writes this class for the app; it does not run here). The app's mapper brings in the mappers of
 * the modules it lists; the section modules whose bindings are still in pending/ are named here
 * and loaded by name once they are in the build (until then they are skipped).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.valmemex.jsmovil.DataBinderMapperImpl());
    addMapper("com.valmemex.autorizaciones");
    addMapper("com.valmemex.compras");
    addMapper("com.valmemex.contacto");
    addMapper("com.valmemex.gestionadministrativa");
  }
}
