#!/usr/bin/env python3
"""Stand-in for Microsoft SQL Server, the host of the convergence common DB (NetworkCommonDB).

Not SQL Server: a plain TDS 7.1 server written from the protocol's public spec (MS-TDS) and the
behaviour of the jTDS 1.3.1 driver, speaking just enough of it for jTDS's login, SQL batches and
the sp_prepare / sp_execute / sp_executesql / sp_unprepare RPCs. It serves one database (CommonDB)
to one SQL login; the statements run for real on a SQLite file that holds the tables NetworkCommonDB
writes and reads. A batch holds one statement a line, as jTDS sends its own; SET statements are
accepted and change nothing.

    python3 stubs/sqlserver/sqlserver_standin.py --db CommonDB.sqlite --user U --password P [--port 1433]

With --port 0 a free port is taken; the port is printed on the first line of output. Point the
app's CommonDB settings (Workspace -> Convergence -> CommonDB settings) at this machine and port.
"""
import argparse
import re
import socketserver
import sqlite3
import struct
import sys

SCHEMA = """
create table if not exists tSamples_Vista(Sample_Id TEXT, Sample_Name TEXT, WhiteData TEXT,
    ISHazed INTEGER, Dark_Data TEXT, Sensor_SNO TEXT, Sensor_Name TEXT, Sensor_Mode TEXT, CreatedTime INTEGER);
create table if not exists tStandards_Vista(Standard_Id TEXT, Standard_Name TEXT, WhiteData TEXT,
    ISHazed INTEGER, Dark_Data TEXT, Sensor_SNO TEXT, Sensor_Name TEXT, Sensor_Mode TEXT, CreatedTime INTEGER);
create table if not exists tblMeasurements_Vista(Measurement_Id TEXT, Measurement_Name TEXT,
    Measurement_Type TEXT, IsNumeric INTEGER, Scale TEXT, IllObs TEXT, Value1 REAL, Value2 REAL, Value3 REAL,
    Sensor_SNO TEXT, Sensor_Name TEXT, CreatedTime TEXT, ProductID TEXT, ExtraID TEXT, %s);
""" % ", ".join("Spectral_%d TEXT" % i for i in range(1, 32))

# Server-wide @@ variables a batch may read.
GLOBALS = {"MAX_PRECISION": "38", "VERSION": "'TDS stand-in for SQL Server'", "SPID": "1"}

PKT_SQL, PKT_RPC, PKT_REPLY, PKT_ATTENTION, PKT_LOGIN7 = 0x01, 0x03, 0x04, 0x06, 0x10
DONE_MORE, DONE_ERROR, DONE_COUNT, DONE_ATTN = 0x01, 0x02, 0x10, 0x20
TOKEN_DONE, TOKEN_DONEPROC, TOKEN_DONEINPROC = 0xFD, 0xFE, 0xFF
PACKET_SIZE = 4096
COLLATION = bytes([0x09, 0x04, 0xD0, 0x00, 0x34])  # SQL_Latin1_General_CP1_CI_AS
RPC_NAMES = {10: "sp_executesql", 11: "sp_prepare", 12: "sp_execute", 15: "sp_unprepare"}


def ucs2(text):
    return text.encode("utf-16-le")


def b_varchar(text):
    return bytes([len(text)]) + ucs2(text)


def token(kind, body):
    return bytes([kind]) + struct.pack("<H", len(body)) + body


def env_change(kind, new, old):
    return token(0xE3, bytes([kind]) + b_varchar(new) + b_varchar(old))


def done(status, count=0, kind=TOKEN_DONE):
    return bytes([kind]) + struct.pack("<HHI", status, 0, count)


def error(number, message, severity=16):
    body = struct.pack("<iBB", number, 1, severity) + struct.pack("<H", len(message)) + ucs2(message)
    return token(0xAA, body + b_varchar("standin") + b_varchar("") + struct.pack("<H", 1))


def column_kind(values):
    kinds = {type(v) for v in values if v is not None}
    if kinds and kinds <= {int}:
        return int
    if kinds and kinds <= {int, float}:
        return float
    return str


def result_set(names, rows):
    kinds = [column_kind([row[i] for row in rows]) for i in range(len(names))]
    out = bytearray([0x81]) + struct.pack("<H", len(names))
    for name, kind in zip(names, kinds):
        out += struct.pack("<HH", 0, 0x0001)
        if kind is int:
            out += bytes([0x26, 8])
        elif kind is float:
            out += bytes([0x6D, 8])
        else:
            out += bytes([0xE7]) + struct.pack("<H", 8000) + COLLATION
        out += b_varchar(name)
    for row in rows:
        out.append(0xD1)
        for value, kind in zip(row, kinds):
            if value is None:
                out += b"\xff\xff" if kind is str else b"\x00"
            elif kind is int:
                out += b"\x08" + struct.pack("<q", value)
            elif kind is float:
                out += b"\x08" + struct.pack("<d", value)
            else:
                data = ucs2(str(value))
                out += struct.pack("<H", len(data)) + data
    return bytes(out)


class Reader:
    def __init__(self, data, pos=0):
        self.data, self.pos = data, pos

    def take(self, n):
        chunk = self.data[self.pos:self.pos + n]
        self.pos += n
        return chunk

    def unpack(self, fmt):
        return struct.unpack(fmt, self.take(struct.calcsize(fmt)))[0]

    def value(self):
        """One RPC parameter value: its TYPE_INFO, then its data."""
        kind = self.unpack("<B")
        if kind in (0x26, 0x6D, 0x68):  # INTN, FLTN, BITN
            self.take(1)
            raw = self.take(self.unpack("<B"))
            if not raw:
                return None
            if kind == 0x6D:
                return struct.unpack("<d" if len(raw) == 8 else "<f", raw)[0]
            return int.from_bytes(raw, "little", signed=True)
        if kind in (0xE7, 0xEF, 0xA7, 0xAF):  # NVARCHAR, NCHAR, VARCHAR, CHAR
            self.take(2 + 5)
            size = self.unpack("<H")
            raw = None if size == 0xFFFF else self.take(size)
        elif kind in (0x63, 0x23):  # NTEXT, TEXT
            self.take(4 + 5)
            raw = self.take(self.unpack("<i"))
        else:
            raise ValueError("parameter type 0x%02X is not supported" % kind)
        if raw is None:
            return None
        return raw.decode("utf-16-le" if kind in (0xE7, 0xEF, 0x63) else "cp1252")


class Session(socketserver.BaseRequestHandler):
    def setup(self):
        self.db = sqlite3.connect(self.server.db_path, timeout=30)
        self.prepared = {}

    def finish(self):
        self.db.close()

    def receive(self):
        kind, payload = None, b""
        while True:
            header = self.exact(8)
            if header is None:
                return None, None
            kind, status, length = header[0], header[1], struct.unpack(">H", header[2:4])[0]
            payload += self.exact(length - 8) or b""
            if status & 0x01:
                return kind, payload

    def exact(self, n):
        data = b""
        while len(data) < n:
            chunk = self.request.recv(n - len(data))
            if not chunk:
                return None
            data += chunk
        return data

    def send(self, payload):
        room = PACKET_SIZE - 8
        for number, start in enumerate(range(0, max(len(payload), 1), room), 1):
            chunk = payload[start:start + room]
            last = 1 if start + room >= len(payload) else 0
            self.request.sendall(struct.pack(">BBHHBB", PKT_REPLY, last, len(chunk) + 8, 0, number % 256, 0) + chunk)

    def handle(self):
        kind, payload = self.receive()
        if kind != PKT_LOGIN7 or not self.login(payload):
            return
        while True:
            kind, payload = self.receive()
            if kind is None:
                return
            if kind == PKT_SQL:
                self.send(self.run_statements(payload.decode("utf-16-le"), {}, TOKEN_DONE, True))
            elif kind == PKT_RPC:
                self.send(self.rpc(Reader(payload)))
            elif kind == PKT_ATTENTION:
                self.send(done(DONE_ATTN))

    def login(self, payload):
        def field(offset, password=False):
            start, chars = struct.unpack("<HH", payload[offset:offset + 4])
            raw = payload[start:start + 2 * chars]
            if password:  # undo the login packet's scrambling: xor 0xA5, then swap the nibbles
                raw = bytes((((b ^ 0xA5) << 4) & 0xF0) | ((b ^ 0xA5) >> 4) for b in raw)
            return raw.decode("utf-16-le")

        user, password, database = field(40), field(44, True), field(68) or self.server.database
        if (user, password) != (self.server.user, self.server.password):
            self.send(error(18456, "Login failed for user '%s'." % user, 14) + done(DONE_ERROR))
            return False
        if database.lower() != self.server.database.lower():
            self.send(error(4060, 'Cannot open database "%s" requested by the login.' % database, 11)
                      + done(DONE_ERROR))
            return False
        body = bytes([1]) + struct.pack(">I", 0x07010000) + b_varchar("Microsoft SQL Server") + bytes([8, 0, 0, 0])
        self.send(env_change(1, self.server.database, "master")
                  + token(0xE3, bytes([7, 5]) + COLLATION + bytes([0]))
                  + env_change(4, str(PACKET_SIZE), str(PACKET_SIZE))
                  + token(0xAD, body) + done(0))
        return True

    def rpc(self, reader):
        size = reader.unpack("<H")
        name = RPC_NAMES.get(reader.unpack("<H")) if size == 0xFFFF else reader.take(2 * size).decode("utf-16-le")
        reader.take(2)
        values = []
        try:
            while reader.pos < len(reader.data) and reader.data[reader.pos] not in (0x80, 0xFF):
                reader.take(2 * reader.unpack("<B") + 1)
                values.append(reader.value())
        except (ValueError, struct.error) as e:
            return error(8016, str(e)) + done(DONE_ERROR, kind=TOKEN_DONEPROC)
        output = b""
        if name == "sp_executesql":
            out = self.run_statements(values[0], self.bind(values[1], values[2:]), TOKEN_DONEINPROC, False)
        elif name == "sp_prepare":
            handle = len(self.prepared) + 1
            self.prepared[handle] = (values[2], values[1])
            out = b""
            output = bytes([0xAC]) + struct.pack("<H", 0) + b_varchar("") + bytes([1]) \
                + struct.pack("<HH", 0, 0) + bytes([0x26, 4, 4]) + struct.pack("<i", handle)
        elif name == "sp_execute" and values and values[0] in self.prepared:
            statement, declaration = self.prepared[values[0]]
            out = self.run_statements(statement, self.bind(declaration, values[1:]), TOKEN_DONEINPROC, False)
        elif name == "sp_unprepare":
            self.prepared.pop(values[0] if values else None, None)
            out = b""
        else:
            return error(2812, "Could not find stored procedure '%s'." % name) + done(DONE_ERROR, kind=TOKEN_DONEPROC)
        return out + bytes([0x79]) + struct.pack("<i", 0) + output + done(0, kind=TOKEN_DONEPROC)

    @staticmethod
    def bind(declaration, values):
        names = re.findall(r"@(\w+)\s", declaration or "")
        return dict(zip(names, values))

    def run_statements(self, batch, parameters, done_kind, last_is_final):
        statements = [line.strip() for line in batch.splitlines() if line.strip()]
        out = b""
        for index, statement in enumerate(statements):
            more = 0 if last_is_final and index == len(statements) - 1 else DONE_MORE
            if statement.upper().startswith("SET "):
                out += done(more, kind=done_kind)
                continue
            try:
                sql = re.sub(r"@@(\w+)", lambda m: GLOBALS[m.group(1).upper()], statement)
                cursor = self.db.execute(sql, parameters)
                if cursor.description:
                    rows = cursor.fetchall()
                    out += result_set([d[0] for d in cursor.description], rows)
                    out += done(more | DONE_COUNT, len(rows), done_kind)
                else:
                    self.db.commit()
                    out += done(more | DONE_COUNT, max(cursor.rowcount, 0), done_kind)
            except (sqlite3.Error, KeyError) as e:
                out += error(102, "%s: %s" % (type(e).__name__, e)) + done(more | DONE_ERROR, kind=done_kind)
        return out or done(0 if last_is_final else DONE_MORE, kind=done_kind)


class Server(socketserver.ThreadingTCPServer):
    allow_reuse_address = True
    daemon_threads = True


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=1433)
    parser.add_argument("--db", required=True, help="SQLite file that holds the CommonDB tables")
    parser.add_argument("--database", default="CommonDB")
    parser.add_argument("--user", required=True)
    parser.add_argument("--password", required=True)
    args = parser.parse_args()
    with sqlite3.connect(args.db) as db:
        db.executescript(SCHEMA)
    server = Server(("0.0.0.0", args.port), Session)
    server.db_path, server.database, server.user, server.password = args.db, args.database, args.user, args.password
    print(server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    sys.exit(main())
