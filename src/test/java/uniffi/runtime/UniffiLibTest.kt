/*
 * Unit tests expecting the runtime library to report contract version 30, a system property to
 * replace a component's library name, and a mismatched version to be refused.
 */
package uniffi.runtime

import org.junit.Assert.assertEquals
import org.junit.Test

class UniffiLibTest {
    @Test
    fun loadsAndChecksLibrary() {
        assertEquals(30, UniffiLib.INSTANCE.ffi_uniffi_runtime_uniffi_contract_version())
    }

    @Test
    fun overrideReplacesLibraryName() {
        System.setProperty("uniffi.component.other.libraryOverride", "other_lib")
        assertEquals("other_lib", findLibraryName("other"))
    }

    @Test(expected = RuntimeException::class)
    fun refusesOtherContractVersion() {
        // The stub reports version 29, so the check is expected to throw RuntimeException.
        uniffiCheckContractApiVersion(object : UniffiLib {
            override fun ffi_uniffi_runtime_uniffi_contract_version() = 29
        })
    }
}
