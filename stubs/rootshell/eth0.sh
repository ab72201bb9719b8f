# Stand-in, not the real thing: the device's one network interface, eth0, as this folder's stand-ins
# of the device's network tools (ifconfig, netcfg, route, ndc, ip) read and set it; each of them
# sources this file. Nothing on this machine changes: the interface's settings are kept in the file
# that ROOTSHELL_STATE names (pom.xml puts it under target/), one NAME=VALUE a line. Before any
# command has set them, eth0 holds the lease of the network's DHCP server.
STATE=${ROOTSHELL_STATE:-target/rootshell/eth0}

# The network's DHCP server hands out the lease of the Android emulator's network: address, mask,
# default gateway; DNS servers come from ndc alone.
lease() {
    dhcp=yes address=10.0.2.15 mask=255.255.255.0 gateway=10.0.2.2 dns=
}

lease
if [ -f "$STATE" ]; then
    while IFS='=' read -r key value; do
        case $key in dhcp|address|mask|gateway|dns) eval "$key=\$value" ;; esac
    done < "$STATE"
fi

save() {
    mkdir -p "$(dirname "$STATE")"
    printf 'dhcp=%s\naddress=%s\nmask=%s\ngateway=%s\ndns=%s\n' "$dhcp" "$address" "$mask" "$gateway" "$dns" > "$STATE.$$"
    mv "$STATE.$$" "$STATE"
}
