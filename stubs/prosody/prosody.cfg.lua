-- Stands in for the QuickBlox chat server: Debian's prosody on loopback only, with in-band
-- registration (a chat account is registered on a user's first chat login) and no encryption.
-- start.sh writes a small config that sets the port, data dir and domain, then includes this file.
run_as_root = true
interfaces = { "127.0.0.1" }
s2s_ports = { }
http_ports = { }
https_ports = { }
c2s_direct_tls_ports = { }
modules_enabled = { "roster", "saslauth", "register", "ping", "posix", "offline" }
modules_disabled = { "s2s", "tls" }
allow_registration = true
min_seconds_between_registrations = 0
c2s_require_encryption = false
s2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
storage = "internal"
log = { info = "*console" }
