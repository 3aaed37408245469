package modules;

/**
 * Module that the application adds to its {@link com.velverex.ModuleSetup} config.
 */
public class HiddenApps {
}
