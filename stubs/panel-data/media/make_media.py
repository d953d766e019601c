#!/usr/bin/env python3
"""Writes the stand-in panel's tiny media files into this folder (run: python3 make_media.py).
sample.ts  - MPEG-TS: a PAT, a PMT (one AAC/ADTS elementary stream, PID 0x100), a PES of silent AAC frames, null packets.
sample.mp4 - ISO BMFF: ftyp + moov(mvhd, a 10 s tx3g text track of empty samples, a 10 s English AAC track) + a zero-filled mdat.
sample.mkv - Matroska: EBML header + Segment(Info) + Void padding.
logo.png, poster.png - 1x1 PNG images."""
import struct, zlib

def crc32_mpeg(data):
    crc = 0xFFFFFFFF
    for b in data:
        crc ^= b << 24
        for _ in range(8):
            crc = ((crc << 1) ^ 0x04C11DB7) if crc & 0x80000000 else (crc << 1)
            crc &= 0xFFFFFFFF
    return crc

def ts_packet(pid, payload, pusi, cc):
    head = bytes([0x47, (0x40 if pusi else 0) | (pid >> 8), pid & 0xFF, 0x10 | (cc & 0x0F)])
    body = payload + b"\xff" * (184 - len(payload))
    return head + body

def psi(table_id, ext, body):
    length = 5 + len(body) + 4
    sec = bytes([table_id, 0xB0 | (length >> 8), length & 0xFF]) + struct.pack(">H", ext) + bytes([0xC1, 0, 0]) + body
    return b"\x00" + sec + struct.pack(">I", crc32_mpeg(sec))

pat = psi(0x00, 1, struct.pack(">HH", 1, 0xE000 | 0x1000))
pmt = psi(0x02, 1, struct.pack(">HH", 0xE000 | 0x100, 0xF000) + bytes([0x0F]) + struct.pack(">HH", 0xE000 | 0x100, 0xF000))
# One PES of AAC (ADTS, 48 kHz stereo) frames of silence, so that players learn the track's format.
aac = bytes([0x21, 0x10, 0x04, 0x60, 0x8C, 0x1C])
adts = bytes([0xFF, 0xF1, 0x4C, 0x80 | ((7 + len(aac)) >> 11), ((7 + len(aac)) >> 3) & 0xFF, (((7 + len(aac)) & 7) << 5) | 0x1F, 0xFC]) + aac
pes_body = bytes([0x80, 0x80, 5, 0x21, 0, 1, 0, 1]) + adts * 10
pes = b"\x00\x00\x01\xC0" + struct.pack(">H", len(pes_body)) + pes_body
ts = b""
for i in range(4):
    ts += ts_packet(0x0000, pat, True, i) + ts_packet(0x1000, pmt, True, i)
ts += ts_packet(0x100, pes, True, 0)
null = bytes([0x47, 0x1F, 0xFF, 0x10]) + b"\xff" * 184
ts += null * 11
open("sample.ts", "wb").write(ts)

def box(kind, payload):
    return struct.pack(">I", 8 + len(payload)) + kind + payload
mvhd = box(b"mvhd", b"\x00\x00\x00\x00" + struct.pack(">IIII", 0, 0, 1000, 10000) + struct.pack(">IH", 0x00010000, 0x0100)
           + b"\x00" * 10 + struct.pack(">9I", 0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000) + b"\x00" * 24 + struct.pack(">I", 2))
def full(kind, payload):
    return box(kind, b"\x00\x00\x00\x00" + payload)
# A track of ten 1 s samples of 2 bytes: timed text (tx3g, empty samples), so that players see a 10 s video, and
# AAC audio (48 kHz stereo, English), so that they list an audio track.
def trak(offset, tid, handler, entry, lang):
    tkhd = box(b"tkhd", b"\x00\x00\x00\x07" + struct.pack(">IIIII", 0, 0, tid, 0, 10000) + b"\x00" * 16
               + struct.pack(">9I", 0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000) + struct.pack(">II", 0, 0))
    mdhd = full(b"mdhd", struct.pack(">IIIIHH", 0, 0, 1000, 10000, lang, 0))
    hdlr = full(b"hdlr", struct.pack(">I", 0) + handler + b"\x00" * 13)
    stbl = box(b"stbl", full(b"stsd", struct.pack(">I", 1) + entry) + full(b"stts", struct.pack(">III", 1, 10, 1000))
               + full(b"stsc", struct.pack(">IIII", 1, 1, 10, 1)) + full(b"stsz", struct.pack(">II", 2, 10))
               + full(b"stco", struct.pack(">II", 1, offset)))
    return box(b"trak", tkhd + box(b"mdia", mdhd + hdlr + box(b"minf", stbl)))
tx3g = box(b"tx3g", b"\x00" * 6 + struct.pack(">H", 1) + b"\x00" * 30)
desc = lambda tag, payload: bytes([tag, len(payload)]) + payload
esds = full(b"esds", desc(3, struct.pack(">HB", 2, 0) + desc(4, b"\x40\x15" + b"\x00" * 11 + desc(5, b"\x11\x90")) + desc(6, b"\x02")))
mp4a = box(b"mp4a", b"\x00" * 6 + struct.pack(">H", 1) + b"\x00" * 8 + struct.pack(">HHHHI", 2, 16, 0, 0, 48000 << 16) + esds)
tracks = lambda offset: trak(offset, 1, b"text", tx3g, 0x55C4) + trak(offset + 20, 2, b"soun", mp4a, 0x15C7)
ftyp = box(b"ftyp", b"isom" + struct.pack(">I", 512) + b"isomiso2mp41")
moov = box(b"moov", mvhd + tracks(0))
mp4 = ftyp + box(b"moov", mvhd + tracks(len(ftyp) + len(moov) + 8)) + box(b"mdat", b"\x00" * 2048)
open("sample.mp4", "wb").write(mp4)

def ebml(eid, payload):
    n = len(payload)
    return eid + bytes([0x80 | n]) + payload if n < 127 else eid + b"\x01" + n.to_bytes(7, "big") + payload
header = ebml(b"\x1a\x45\xdf\xa3", ebml(b"\x42\x86", b"\x01") + ebml(b"\x42\xf7", b"\x01") + ebml(b"\x42\xf2", b"\x04")
              + ebml(b"\x42\xf3", b"\x08") + ebml(b"\x42\x82", b"matroska") + ebml(b"\x42\x87", b"\x04") + ebml(b"\x42\x85", b"\x02"))
info = ebml(b"\x15\x49\xa9\x66", ebml(b"\x2a\xd7\xb1", struct.pack(">I", 1000000)) + ebml(b"\x44\x89", struct.pack(">f", 10000.0))
            + ebml(b"\x4d\x80", b"panel") + ebml(b"\x57\x41", b"panel"))
mkv = header + ebml(b"\x18\x53\x80\x67", info + ebml(b"\xec", b"\x00" * 2048))
open("sample.mkv", "wb").write(mkv)

def png(rgb):
    chunk = lambda k, d: struct.pack(">I", len(d)) + k + d + struct.pack(">I", zlib.crc32(k + d))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 1, 1, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(b"\x00" + bytes(rgb))) + chunk(b"IEND", b""))
open("logo.png", "wb").write(png((30, 120, 200)))
open("poster.png", "wb").write(png((200, 80, 40)))
