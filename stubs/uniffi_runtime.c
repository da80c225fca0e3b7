/* Stand-in for the native uniffi_runtime library, which this repository does not hold. */
int ffi_uniffi_runtime_uniffi_contract_version(void) { return 30; }
