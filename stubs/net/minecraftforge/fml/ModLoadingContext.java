// Stand-in for Forge's ModLoadingContext: the context of the mod being loaded, which registers its config.
package net.minecraftforge.fml;

import java.nio.file.Files;
import java.nio.file.Path;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlFormat;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class ModLoadingContext {
    private static ModLoadingContext current;

    private final String modId;
    private final FMLJavaModLoadingContext extension = new FMLJavaModLoadingContext();

    private ModLoadingContext(String modId) {
        this.modId = modId;
    }

    /** The stand-in client begins loading the mod of that id. */
    public static ModLoadingContext begin(String modId) {
        current = new ModLoadingContext(modId);
        return current;
    }

    public static ModLoadingContext get() {
        return current;
    }

    public FMLJavaModLoadingContext extension() {
        return extension;
    }

    /** Loads the spec from config/MODID-TYPE.toml in the working directory when that file exists. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        Path file = Path.of("config", modId + "-" + type.name().toLowerCase() + ".toml");
        Config config = Files.exists(file)
                ? TomlFormat.instance().createParser().parse(file, FileNotFoundAction.THROW_ERROR)
                : TomlFormat.newConfig();
        spec.setConfig(config);
    }
}
