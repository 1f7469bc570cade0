-- Prosody configuration of the chat server on this machine (stand-in for the app's chat host): one
-- VirtualHost "service-host.example", TLS client connections on 127.0.0.1:5222 that PushService
-- reaches. Started by start.sh, accounts made by register.sh. Data, pid file, log and admin socket live in
-- $PROSODY_DATA (default /tmp/chat-prosody), outside the repository.
local data = ENV_PROSODY_DATA or "/tmp/chat-prosody"

data_path = data
pidfile = data .. "/prosody.pid"
admin_socket = data .. "/prosody.sock"
log = { info = data .. "/prosody.log"; error = data .. "/prosody.err" }
certificates = data

-- CI runs as root; Prosody refuses that unless told.
run_as_root = true

-- Every port it opens is on loopback; no server-to-server traffic.
interfaces = { "127.0.0.1" }
c2s_interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
modules_disabled = { "s2s"; "s2s_auth_certs" }

-- TLS with the chat domain's certificate that start.sh makes in the certificates folder: the app connects
-- with Smack's SecurityMode.required and logs in with SASL over the encrypted stream.
c2s_require_encryption = true
authentication = "internal_plain"
storage = "internal"

modules_enabled = {
	"roster";          -- the user's contacts and presence (getUserStatus)
	"tls";             -- STARTTLS with the certificate start.sh makes
	"saslauth";        -- login
	"disco";
	"ping";            -- XEP-0199; the app answers the server's pings with Pong
	"privacy_lists";   -- XEP-0016 privacy lists (blocking), from Debian's prosody-modules
	"offline";         -- messages for a user who is not connected wait until the next login
	"motd";            -- the welcome message (PushService.getWelcomeMessageFromServer)
	"posix";           -- pid file, daemonizing
	"admin_shell";     -- prosodyctl shell
}

motd_text = "Welcome! Say hello to the people you like."

VirtualHost "service-host.example"
