/*
 * Loads the native uniffi_runtime library through JNA and checks that its contract version matches
 * the one these bindings expect. The lazy UniffiLib.INSTANCE resolves the library name, loads the
 * library, and then runs the version and checksum checks before any caller gets the handle.
 */
package uniffi.runtime

import com.sun.jna.Library
import com.sun.jna.Native

@Synchronized
internal fun findLibraryName(componentName: String): String {
    // A system property keyed by component name, for example
    // uniffi.component.runtime.libraryOverride, replaces the default library name when it is set.
    val libOverride = System.getProperty("uniffi.component.$componentName.libraryOverride")
    if (libOverride != null) {
        return libOverride
    }
    return "uniffi_runtime"
}

private inline fun <reified Lib : Library> loadIndirect(
    componentName: String
): Lib {
    return Native.load(findLibraryName(componentName), Lib::class.java)
}

internal fun uniffiCheckContractApiVersion(lib: UniffiLib) {
    // Get the bindings contract version from our ComponentInterface
    val bindings_contract_version = 30
    // Get the scaffolding contract version by calling into the dylib
    val scaffolding_contract_version = lib.ffi_uniffi_runtime_uniffi_contract_version()
    // Any mismatch throws, so INSTANCE is never handed out for an incompatible library.
    if (bindings_contract_version != scaffolding_contract_version) {
        throw RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project")
    }
}

internal fun uniffiCheckApiChecksums(lib: UniffiLib) {
}

internal interface UniffiLib : Library {
    companion object {
        internal val INSTANCE: UniffiLib by lazy {
            loadIndirect<UniffiLib>(componentName = "runtime").also { lib ->
                uniffiCheckContractApiVersion(lib)
                uniffiCheckApiChecksums(lib)
            }
        }
    }

    fun ffi_uniffi_runtime_uniffi_contract_version(): Int
}
